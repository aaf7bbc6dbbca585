/*
 * Immutable value object recording a yes or no vote on one habit, tagged with the time it was
 * cast. Equality and hashing both cover habit id, vote and timestamp, so two votes on the same
 * habit with the same answer but cast at different times are unequal.
 */
package com.jalnelin.android.model.habit.verification;

import com.google.common.base.Objects;

public class UserHabitVote {
    private final long habitId;
    private final VOTE vote;
    private final long timestamp;

    /**
     * Stamps the vote with the current wall-clock time in milliseconds.
     */
    public UserHabitVote(long habitId, VOTE vote) {
        this(habitId, vote, System.currentTimeMillis());
    }

    public UserHabitVote(long habitId, VOTE vote, long timestamp) {
        this.habitId = habitId;
        this.vote = vote;
        this.timestamp = timestamp;
    }

    public long getHabitId() {
        return habitId;
    }

    public VOTE getVote() {
        return vote;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserHabitVote that = (UserHabitVote) o;

        return habitId == that.habitId
                && timestamp == that.timestamp
                && vote == that.vote;

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(habitId, timestamp, vote);
    }



    public enum VOTE {
        yes, no
    }
}
