/*
 * Defines the user_habit_vote table that migration 1 creates with integer habit id, vote and
 * timestamp columns and no primary key. Unlike the other contracts, ALL_COLUMNS sits on the outer
 * class rather than in FeedEntry.
 */
package com.jalnelin.android.repository;

class UserHabitVoteContract {

	static final String CREATE_TABLE_QUERY = "CREATE TABLE " + FeedEntry.TABLE_NAME + " ("
			+ FeedEntry.COLUMN_NAME_HABIT_ID + " INTEGER,"
			+ FeedEntry.COLUMN_NAME_VOTE + " INTEGER,"
			+ FeedEntry.COLUMN_NAME_TIMESTAMP + " INTEGER)";
	static final String[] ALL_COLUMNS = {FeedEntry.COLUMN_NAME_HABIT_ID, FeedEntry.COLUMN_NAME_VOTE,
			FeedEntry.COLUMN_NAME_TIMESTAMP};

	private UserHabitVoteContract() {
	}

	static class FeedEntry {
		static final String TABLE_NAME = "user_habit_vote";
		static final String COLUMN_NAME_HABIT_ID = "habit_id";
		static final String COLUMN_NAME_VOTE = "vote";
		static final String COLUMN_NAME_TIMESTAMP = "timestamp";
	}
}
