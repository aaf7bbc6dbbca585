/*
 * Turns user habit, vote and completed-habit models into ContentValues keyed by column names, for
 * use in inserts and updates.
 */
package com.jalnelin.android.repository;

import android.content.ContentValues;

import com.jalnelin.android.model.habit.CompletedHabit;
import com.jalnelin.android.model.habit.UserHabit;
import com.jalnelin.android.model.habit.verification.UserHabitVote;

class UserRepositoryParser {

    ContentValues getUserHabitVoteValues(UserHabitVote userHabitVote) {
        ContentValues values = new ContentValues();

        values.put("habit_id", userHabitVote.getHabitId());
        // Stored as the enum ordinal, so reordering the vote enum's constants would change the
        // meaning of rows already saved.
        values.put("vote", userHabitVote.getVote().ordinal());
        values.put("timestamp", userHabitVote.getTimestamp());

        return values;
    }

    ContentValues parseUserHabitCreateValues(UserHabit userHabit) {
        // Create values are the update values plus habit_id, so updates never rewrite the row's
        // habit link.
        ContentValues values = getUserHabitUpdateValues(userHabit);
        values.put("habit_id", userHabit.getHabitId());
        return values;
    }

    ContentValues getUserHabitUpdateValues(UserHabit userHabit) {

        ContentValues values = new ContentValues();
        values.put("create_time", userHabit.getCreateTime());
        // The model's progress goes into progress_float; the integer progress column is not set
        // here.
        values.put("progress_float", userHabit.getProgress());
        values.put("user_note", userHabit.getUserNote());
        values.put("total_to_repeat", userHabit.getTotalToRepeat());
        values.put("last_vote", userHabit.getLastVote());
        values.put("push_notification_time", "");

        return values;
    }

    ContentValues getCompletedHabitCreate(CompletedHabit completedHabit) {
        ContentValues values = new ContentValues();

        values.put("habit_id", completedHabit.getHabitId());
        values.put("timestamp", completedHabit.getTimestamp());

        return values;
    }
}
