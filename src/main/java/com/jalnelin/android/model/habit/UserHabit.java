/*
 * A user's enrollment in one habit, holding creation time, progress on a 0–100 scale, the last
 * vote, a personal note and how many repetitions complete it. Progress reaches 100 once it is
 * completed, and delete removes both the stored habit and its votes.
 */
package com.jalnelin.android.model.habit;

import com.google.common.collect.Sets;
import com.jalnelin.android.model.repository.UserRepository;

public class UserHabit {
    private final long habitId;
    private final long createTime;
    private float progress;
    private long lastVote;
    private String userNote;
    /**
     * Stays 20 unless the full constructor supplies another value.
     */
    private int totalToRepeat = 20;

    public static final float initialProgress = 0.f;

    UserHabit(final long habitId, final long createTime) {
        this.habitId = habitId;
        this.createTime = createTime;
        progress = initialProgress;
    }

    /**
     * Progress passed here is stored without the clamping that setProgress applies.
     */
    UserHabit(final long habitId, final long createTime, final float progress, long lastVote, int totalToRepeat, final String userNote) {
        this(habitId, createTime);
        this.progress = progress;
        this.lastVote = lastVote;
        this.userNote = userNote;
        this.totalToRepeat = totalToRepeat;
    }

    /**
     * Uses the current wall-clock time in milliseconds as the creation time.
     */
    UserHabit(final long habitId) {
        this(habitId, System.currentTimeMillis());
    }

    public long getHabitId() {
        return habitId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public float getProgress() {
        // Any stored value of 100 or more is reported as exactly 100.
        if (isCompleted()) {
            return 100.f;
        }
        return this.progress;
    }

    public void setProgress(float progress) {
        // Clamps to 0–100, so 120 is stored as 100 and -5 as 0.
        if(progress > 100) {
            this.progress = 100;
        } else if (progress < 0){
            this.progress = 0;
        } else {
            this.progress = progress;
        }
    }

    public long getLastVote() {
        return lastVote;
    }

    public void delete(UserRepository userRepository) {
        // Removes the habit row first, then every vote for that habit id.
        userRepository.deleteUserHabit(habitId);
        userRepository.removeUserHabitVotesWhereHabitIdIn(Sets.newHashSet(habitId));
    }

    public boolean isCompleted() {
        return this.progress >= 100;
    }

    public int getTotalToRepeat() {
        return totalToRepeat;
    }

    public String getUserNote() {
        return userNote;
    }

    public void setUserNote(final String userNote) {
        this.userNote = userNote;
    }
}
