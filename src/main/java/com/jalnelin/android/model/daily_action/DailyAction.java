/*
 * Holds an immutable pairing of a habit id with a date string; only classes in this package can
 * construct it.
 */
package com.jalnelin.android.model.daily_action;

public class DailyAction {
    private final long habitId;
    private final String date;

    DailyAction(String date, long habitId) {
        this.date = date;
        this.habitId = habitId;
    }

    public long getHabitId() {
        return habitId;
    }

    public String getDate() {
        return date;
    }
}
