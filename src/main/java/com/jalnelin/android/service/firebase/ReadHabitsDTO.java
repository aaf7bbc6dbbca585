/*
 * Records a habit id with the first and last visit timestamps stored for it, exposed through
 * getters only.
 */
package com.jalnelin.android.service.firebase;

public class ReadHabitsDTO {
    private long habitId;
    private long firstVisitTimestamp;
    private long lastVisitTimestamp;

    /**
     * Without arguments every field stays 0, and no setter can change them afterwards.
     */
    public ReadHabitsDTO() {
    }

    public ReadHabitsDTO(long habitId, long firstVisitTimestamp, long lastVisitTimestamp) {
        this.habitId = habitId;
        this.firstVisitTimestamp = firstVisitTimestamp;
        this.lastVisitTimestamp = lastVisitTimestamp;
    }

    public long getHabitId() {
        return habitId;
    }

    public long getFirstVisitTimestamp() {
        return firstVisitTimestamp;
    }

    public long getLastVisitTimestamp() {
        return lastVisitTimestamp;
    }
}
