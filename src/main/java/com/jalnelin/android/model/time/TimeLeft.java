/*
 * Splits the time left until a future millisecond timestamp into whole days and leftover whole
 * hours, measured once at construction.
 */
package com.jalnelin.android.model.time;

import java.util.concurrent.TimeUnit;

public class TimeLeft {
    public final int days;
    public final int hours;

    public TimeLeft(long timestamp) {
        long timeLeft = timestamp - System.currentTimeMillis();
        // One hour or less, including timestamps in the past, gives 0 days and 0 hours; e.g. 26.5
        // hours left gives days 1, leaving 2.5 hours, so hours 2.
        if (timeLeft > TimeUnit.HOURS.toMillis(1)) {
            days = (int) TimeUnit.MILLISECONDS.toDays(timeLeft);
            timeLeft -= days * TimeUnit.DAYS.toMillis(1);
            hours = (int) TimeUnit.MILLISECONDS.toHours(timeLeft);
        } else{
            days = 0;
            hours = 0;
        }

    }
}
