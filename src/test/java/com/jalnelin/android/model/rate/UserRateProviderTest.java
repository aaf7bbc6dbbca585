/*
 * Checks UserRateProvider's rating prompt against the time of its last ask (0 for never) and lists
 * of activity times in milliseconds.
 */
package com.jalnelin.android.model.rate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnelin.android.model.time.Time;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UserRateProviderTest {

    private static List<Long> activities(long... times) {
        List<Long> list = new ArrayList<>();
        for (long time : times) list.add(time);
        return list;
    }

    @Test
    public void firstAskNeedsYesterdayAndAnActivityThreeDaysOld() {
        long now = System.currentTimeMillis();
        UserRateProvider neverAsked = new UserRateProvider(0);
        // Never asked: an entry ten days old together with one from yesterday gives true, while
        // yesterday and now alone give false, even with now repeated.
        assertTrue(neverAsked.shouldAskUserToRate(activities(Time.tenDaysAgo(), now, Time.yesterday())));
        assertFalse(neverAsked.shouldAskUserToRate(activities(now, Time.yesterday())));
        assertFalse(neverAsked.shouldAskUserToRate(activities(now, now, Time.yesterday())));
    }

    @Test
    public void nextAskWaitsTenDaysAfterTheLastOne() {
        UserRateProvider askedLongAgo = new UserRateProvider(Time.tenDaysAgo());
        UserRateProvider askedRecently = new UserRateProvider(Time.threeDaysAgo());
        // A last ask three days back blocks asking even with old and recent activity present; ten
        // days back allows it with just yesterday, but not with only the current moment.
        assertTrue(askedLongAgo.shouldAskUserToRate(activities(Time.yesterday())));
        assertFalse(askedRecently.shouldAskUserToRate(activities(Time.yesterday(), Time.tenDaysAgo(), Time.tenDaysAgo())));
        assertFalse(askedLongAgo.shouldAskUserToRate(new ArrayList<>(Arrays.asList(System.currentTimeMillis()))));
    }
}
