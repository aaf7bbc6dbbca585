/*
 * Decides whether to prompt the user to rate, using the time of the last prompt and a list of
 * activity timestamps sorted newest first. It has two rules: a first prompt for users never asked,
 * and a repeat prompt once the last one is old enough.
 */
package com.jalnelin.android.model.rate;

import com.jalnelin.android.model.time.Time;

import java.util.Collections;
import java.util.List;

public class UserRate {

    /**
     * Zero or below means the user has never been asked.
     */
    private final long lastTimeWhenUserWasAskedToRate;


    public UserRate(long lastTimeWhenUserWasAskedToRate) {
        this.lastTimeWhenUserWasAskedToRate = lastTimeWhenUserWasAskedToRate;
    }

    private boolean shouldAskFirstTime(List<Long> activityTimesDesc) {
        boolean yesterdayOrOlder = false;
        // Walking from newest to oldest, an entry on yesterday must be followed by an older entry
        // on or before three days ago. The yesterday entry itself is not tested against that
        // bound.
        if (lastTimeWhenUserWasAskedToRate <= 0 && activityTimesDesc.size() >= 3) {
            for (long activityTime : activityTimesDesc) {
                if (yesterdayOrOlder) {
                    if (Time.isThisSameDayOrOlder(activityTime, Time.threeDaysAgo())) {
                        return true;
                    }
                } else if (Time.isThisSameDay(activityTime, Time.yesterday())) {
                    yesterdayOrOlder = true;
                }
            }
        }
        return false;
    }

    private boolean shouldAskNextTime(List<Long> activityTimesDesc) {
        // Repeats only when at least ten days have passed since the last prompt and some activity
        // falls on yesterday.
        if (lastTimeWhenUserWasAskedToRate > 0 && Time.isThisSameDayOrOlder(lastTimeWhenUserWasAskedToRate, Time.tenDaysAgo())) {
            for (long activityTime : activityTimesDesc) {
                if (Time.isThisSameDay(activityTime, Time.yesterday())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean shouldAskUserToRate(List<Long> activityTimes) {
        // Sorts the caller's list in place, so the list must be mutable and is left in descending
        // order.
        Collections.sort(activityTimes, Collections.reverseOrder());
        return shouldAskFirstTime(activityTimes) ||  shouldAskNextTime(activityTimes);
    }
}
