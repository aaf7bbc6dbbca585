/*
 * Defines the completed_habit table, which migration 5 creates with a text habit id and a text
 * timestamp and no primary key, so the same pair can be stored more than once.
 */
package com.jalnelin.android.repository;

class CompletedHabitContract {

	static final String CREATE_TABLE_QUERY = "CREATE TABLE " + FeedEntry.TABLE_NAME + " ("
			+ FeedEntry.COLUMN_NAME_HABIT_ID + " TEXT,"
			+ FeedEntry.COLUMN_NAME_TIMESTAMP + " TEXT)";

	private CompletedHabitContract() {
	}

	static class FeedEntry {
		static final String TABLE_NAME = "completed_habit";
		static final String COLUMN_NAME_HABIT_ID = "habit_id";
		static final String COLUMN_NAME_TIMESTAMP = "timestamp";
		static final String[] ALL_COLUMNS = {COLUMN_NAME_HABIT_ID, COLUMN_NAME_TIMESTAMP};
	}
}
