/*
 * Vote record that stores the vote enum's name as a string, together with a timestamp that
 * defaults to the current epoch milliseconds; the empty constructor and getters suit bean-style
 * mapping.
 */
package com.jalnelin.android.service.firebase;

import com.jalnelin.android.model.habit.verification.UserHabitVote;

public class UserHabitVoteDTO {

    private String vote;
    private long timestamp;

    public UserHabitVoteDTO() {
    }

    public UserHabitVoteDTO( UserHabitVote.VOTE vote) {
        this(vote, System.currentTimeMillis());
    }

    public UserHabitVoteDTO( UserHabitVote.VOTE vote, long timestamp) {
        // name() is called here, so a null vote throws NullPointerException.
        this.vote = vote.name();
        this.timestamp = timestamp;
    }

    public String getVote() {
        return vote;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
