/*
 * Immutable pairing of a habit id with the timestamp at which it was completed, created through
 * HabitFactory.createCompletedHabit.
 */
package com.jalnelin.android.model.habit;

public class CompletedHabit {
    private final long habitId;
    private final long timestamp;

    CompletedHabit(final long habitId, final long timestamp) {
        this.habitId = habitId;
        this.timestamp = timestamp;
    }

    public long getHabitId() {
        return habitId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
