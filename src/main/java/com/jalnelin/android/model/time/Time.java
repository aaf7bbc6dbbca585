/*
 * Static date helpers built on Calendar.getInstance, so day boundaries follow the device's default
 * time zone. They compare days by year and day-of-year, compute midnights and fixed past offsets,
 * build calendars for a clock time today or tomorrow, and format times. The "ago" helpers subtract
 * exact millisecond counts, not calendar days.
 */
package com.jalnelin.android.model.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Time {
    /**
     * Plain millisecond counts, for example ONE_DAY is 86,400,000. ONE_MONTH is a fixed 30 days,
     * not a calendar month.
     */
    public static long ONE_DAY = TimeUnit.DAYS.toMillis(1);
    public static long TWO_DAY = TimeUnit.DAYS.toMillis(2);
    public static long THREE_DAY = TimeUnit.DAYS.toMillis(3);
    public static long FIVE_DAY = TimeUnit.DAYS.toMillis(5);
    public static long ONE_WEEK = TimeUnit.DAYS.toMillis(7);
    public static long TWO_WEEK = TimeUnit.DAYS.toMillis(14);
    public static long ONE_MONTH = TimeUnit.DAYS.toMillis(30);

    public static boolean isNotToday(long timeStampInMilliseconds) {
        Calendar today = Calendar.getInstance();
        Calendar timeStamp = calendarFromMillis(timeStampInMilliseconds);
        // Compares calendar days in the local zone, not 24-hour windows. 23:59 and 00:01 on the
        // next day are different days.
        return !areTheSameDay(today, timeStamp);
    }

    public static boolean isToday(long timeStamp) {
        return !isNotToday(timeStamp);
    }

    private static boolean areTheSameDay(Calendar today, Calendar timeStamp) {
        // Both fields are needed, because day-of-year 45 repeats every year.
        return (today.get(Calendar.YEAR) == timeStamp.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == timeStamp.get(Calendar.DAY_OF_YEAR));
    }

    private static Calendar calendarFromMillis(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return calendar;
    }

    public static String getActualJsonTime() {
        // Produces local time in the yyyy-MM-ddTHH:mm:ss.SSS shape with no zone suffix. The
        // English locale keeps the digits ASCII.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
        return df.format(new Date());
    }

    public static int getActualHour() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getActualMinute() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MINUTE);
    }

    public static Calendar calendarToHourToday(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so out-of-range input rolls over. For example, hour 25
        // with minute 0 yields 01:00 on the following day.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar calendarToHourTomorrow(int hour, int minute) {
        Calendar calendar = calendarToHourToday(hour, minute);
        // Adding to DAY_OF_MONTH carries into the next month or year when today is the last day.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    public static boolean isDayBeforeToday(long time) {
        // A future day on another date is also "not today", so the comparison with now keeps only
        // earlier days.
        return isNotToday(time) && time < System.currentTimeMillis();
    }

    public static long yesterday() {
        // Exactly 24 hours back, which can land on a different clock hour across a daylight saving
        // change.
        return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);
    }

    public static long threeDaysAgo() {
        return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3);
    }

    public static long tenDaysAgo() {
        return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10);
    }

    public static long oneMonthAgo() {
        return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30);
    }

    public static long fiveMinutesAgo() {
        return System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(5);
    }

    public static Date get100yearsInFuture() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 100);
        return calendar.getTime();
    }

    public static long nDaysExtraFromDay(int days, long timeInMilliseconds) {
        // Adds days as fixed 24-hour blocks. For example, 2 days adds 172,800,000 ms, with no
        // daylight saving adjustment.
        long millisForNDays = TimeUnit.DAYS.toMillis(days);
        return timeInMilliseconds + millisForNDays;
    }

    public static String getFormattedTime(String pattern, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // The date part stays today's, which matters only if the pattern prints a date.
        calendar.set(Calendar.SECOND, 0);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return simpleDateFormat.format(calendar.getTime());
    }

    public static boolean isThisSameDay(long aMillis, long anotherMillis) {
        Calendar calendar = Calendar.getInstance();
        Calendar anotherCalendar = Calendar.getInstance();

        calendar.setTime(new Date(aMillis));
        anotherCalendar.setTime(new Date(anotherMillis));

        return calendar.get(Calendar.DAY_OF_YEAR) == anotherCalendar.get(Calendar.DAY_OF_YEAR) &&
                calendar.get(Calendar.YEAR) == anotherCalendar.get(Calendar.YEAR);
    }

    public static boolean isThisSameDayOrOlder(long aMillis, long anotherMillis) {
        Calendar calendar = Calendar.getInstance();
        Calendar anotherCalendar = Calendar.getInstance();

        calendar.setTime(new Date(aMillis));
        anotherCalendar.setTime(new Date(anotherMillis));

        // Returns true if aMillis is on an earlier year, or the same year with a day-of-year at or
        // before the other. Same year, days 100 and 120, gives true; days 120 and 100 gives false.
        // A December day against the next January gives true.
        return calendar.get(Calendar.YEAR) < anotherCalendar.get(Calendar.YEAR) ||
                (calendar.get(Calendar.DAY_OF_YEAR) <= anotherCalendar.get(Calendar.DAY_OF_YEAR) &&
                        calendar.get(Calendar.YEAR) == anotherCalendar.get(Calendar.YEAR));
    }

    /**
     * The day shift happens before the time fields are zeroed. At 15:30 with daysAgo 1 this yields
     * yesterday's 00:00:00.000, and a negative value moves into the future.
     */
    public static long getMidnightDaysAgo(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static long startOfTodayMillis() {
        return getMidnightDaysAgo(0);
    }

    /**
     * Adds daysAgo days, the reverse of getMidnightDaysAgo, then zeroes the time of day.
     */
    public static long getMidnightDaysInFuture(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, daysAgo);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static String getDaysAgoShortName(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        // The weekday abbreviation follows the device locale. 0 gives today's short name.
        return c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }

    public static String getDayAgoNumber(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        // Returns the day of month as text, for example "1" the day after a month ends when
        // daysAgo is 0 on the 1st.
        return String.valueOf(c.get(Calendar.DAY_OF_MONTH));
    }

    public static long getMidnightDay(long time) {
        Calendar calendar = getCalendarForMillisecond(time);
        return setMidnightOnDay(calendar);
    }

    /**
     * Mutates the passed calendar in place and returns its new millisecond value.
     */
    public static long setMidnightOnDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Uses the date's millisecond value and truncates it to local midnight.
     */
    public static long setMidnightOnAgoByDate(java.sql.Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        return setMidnightOnDay(calendar);
    }

    public static Calendar getCalendarForMillisecond(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return calendar;
    }
}
