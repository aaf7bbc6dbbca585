/*
 * Pins Time's day helpers to the device's local calendar, both around today's midnight and when
 * comparing two timestamps by date alone.
 */
package com.jalnelin.android.model.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class TimeTest {

    /**
     * Clearing zeroes seconds and milliseconds; months are zero-based, in the default zone.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void dayBoundariesFollowTheLocalCalendar() {
        // One minute before and after today's midnight fall on yesterday and today.
        long lastMinuteOfYesterday = Time.getMidnightDaysAgo(0) - 60_000;
        long firstMinuteOfToday = Time.getMidnightDaysAgo(0) + 60_000;
        assertTrue(Time.isNotToday(lastMinuteOfYesterday));
        assertTrue(Time.isToday(firstMinuteOfToday));
        assertTrue(Time.isDayBeforeToday(lastMinuteOfYesterday));
        assertFalse(Time.isDayBeforeToday(firstMinuteOfToday));
        assertFalse(Time.isDayBeforeToday(Time.getMidnightDaysInFuture(2)));
    }

    @Test
    public void sameDayOrOlderComparesYearBeforeDay() {
        // Dec 31, 2023 counts as older than Jan 1, 2024, so the year decides before the day; hours
        // are ignored, and equal dates a year apart are not the same day.
        assertTrue(Time.isThisSameDayOrOlder(at(2023, Calendar.DECEMBER, 31, 12, 0), at(2024, Calendar.JANUARY, 1, 12, 0)));
        assertFalse(Time.isThisSameDayOrOlder(at(2024, Calendar.FEBRUARY, 9, 12, 0), at(2024, Calendar.FEBRUARY, 8, 12, 0)));
        assertTrue(Time.isThisSameDayOrOlder(at(2024, Calendar.FEBRUARY, 8, 23, 0), at(2024, Calendar.FEBRUARY, 8, 1, 0)));
        assertFalse(Time.isThisSameDay(at(2023, Calendar.MARCH, 1, 12, 0), at(2024, Calendar.MARCH, 1, 12, 0)));
    }
}
