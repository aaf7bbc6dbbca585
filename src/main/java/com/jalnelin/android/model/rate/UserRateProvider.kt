/*
 * Decides whether to prompt for an app rating from activity timestamps and the time of the last
 * prompt. shouldAskUserToRate sorts the list, then applies a first-time rule when the user was
 * never asked, or a repeat rule when the last prompt was at least ten days ago.
 */
package com.jalnelin.android.model.rate

import com.jalnelin.android.model.time.Time
import java.util.Collections

class UserRateProvider(private val lastTimeWhenUserWasAskedToRate: Long) {
    fun shouldAskUserToRate(activities: MutableList<Long>): Boolean {
        // Sorts the caller's list in place, newest first; the first-time scan depends on older
        // entries following the one from yesterday.
        Collections.sort(activities, Collections.reverseOrder());
        return shouldAskFirstTime(activities) || shouldAskNextTime(activities)
    }

    private fun shouldAskFirstTime(activities: MutableList<Long>): Boolean {
        // A last-prompt time of zero or less means never asked; at least three activities are
        // needed.
        if (lastTimeWhenUserWasAskedToRate > 0 || activities.size < 3) {
            return false
        }
        var isUserOpenedAppYesterday = false
        // Example: sorted as today, yesterday, five days ago, the entry from yesterday sets the
        // flag, then the one from five days ago returns true.
        for (activity in activities) {
            if (!isUserOpenedAppYesterday) {
                if (Time.isThisSameDay(activity, Time.yesterday())) {
                    isUserOpenedAppYesterday = true
                }
            } else {
                if (Time.isThisSameDayOrOlder(activity, Time.threeDaysAgo())) {
                    return true
                }
            }
        }
        return false
    }

    private fun shouldAskNextTime(activities: MutableList<Long>): Boolean {
        // Only applies once a prompt has been shown and it was ten or more days ago; then any
        // activity from yesterday is enough.
        if (lastTimeWhenUserWasAskedToRate <= 0 || !Time.isThisSameDayOrOlder(lastTimeWhenUserWasAskedToRate, Time.tenDaysAgo())) {
            return false
        }
        for (activity in activities) {
            if (Time.isThisSameDay(activity, Time.yesterday())) {
                return true
            }
        }
        return false
    }

}
