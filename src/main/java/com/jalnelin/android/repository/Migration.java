/*
 * Holds the database schema history as an ordered array of statement groups, one per version; the
 * group at index n-1 moves a database from version n-1 to n. DBHelper uses the array length as the
 * current version, runs every group when the database is created and only the missing groups on
 * upgrade. Appending a group is therefore enough to raise the version, while editing or reordering
 * existing groups would make fresh and upgraded databases differ.
 */
package com.jalnelin.android.repository;

import com.jalnelin.android.model.event.EventContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Migration {

	/**
	 * Groups 9 and 10 rebuild user_habit through a temporary table to drop columns: 9 removes
	 * state after deleting its SKIPPED and DONE rows, and 10 removes skip_struggle_time. Group 8
	 * empties event before adding uuid, so no old row is left without one.
	 */
	private static final String[][] MIGRATIONS = new String[][]
			{
					// 1
					{
							BookContract.CREATE_BOOK_TABLE,
							DailyTipContract.CREATE_TABLE_QUERY,
							HabitContract.CREATE_TABLE_QUERY,
							UserHabitVoteContract.CREATE_TABLE_QUERY
					},
					// 2
					{
							"CREATE TABLE event (time INTEGER,type TEXT,message TEXT)"
					},
					// 3
					{
							BookContract.ADD_INTRODUCTION_COLUMN,
							BookContract.ADD_AMAZON_URL_COLUMN,
							"CREATE TABLE user_habit (habit_id INTEGER,state TEXT)",
					},
					// 4
					{
							"ALTER TABLE user_habit ADD COLUMN create_time INTEGER DEFAULT 0"
					},
					// 5
					{
							"ALTER TABLE user_habit ADD COLUMN skip_struggle_time INTEGER DEFAULT 0",
							CompletedHabitContract.CREATE_TABLE_QUERY
					},
					// 6
					{
							BookContract.ADD_IMPORTANCE_COLUMN,
							HabitContract.ADD_IMPORTANCE_COLUMN,
							DailyTipContract.ADD_IMPORTANCE_COLUMN
					},
					// 7
					{
							BookContract.ADD_TOP_COVER_COLUMN,
							HabitContract.ADD_COLUMN_HOW_TO
					},
					// 8
					{
							"DELETE FROM event",
							"ALTER TABLE event ADD COLUMN uuid TEXT"
					},
					// 9
					{
							"DELETE FROM user_habit WHERE state IN ('SKIPPED', 'DONE')",
							"ALTER TABLE user_habit RENAME TO user_habit_temp;",
							"CREATE TABLE user_habit (habit_id INTEGER,create_time INTEGER DEFAULT 0, skip_struggle_time INTEGER DEFAULT 0);",
							"INSERT INTO user_habit SELECT habit_id, create_time, skip_struggle_time FROM user_habit_temp;",
							"DROP TABLE user_habit_temp;",
							EventContract.DELETE_NOT_USED_EVENTS_1
					},
					//10
					{
							"ALTER TABLE user_habit RENAME TO user_habit_temp;",
							"CREATE TABLE user_habit (habit_id INTEGER,create_time INTEGER DEFAULT 0);",
							"INSERT INTO user_habit SELECT habit_id, create_time FROM user_habit_temp;",
							"DROP TABLE user_habit_temp;",
							"ALTER TABLE user_habit ADD COLUMN progress INTEGER DEFAULT 20"
					},
					//11
					{
							HabitContract.ADD_COLUMN_HABIT_TYPE
					},
					//12
					{
							"ALTER TABLE user_habit ADD COLUMN last_vote INTEGER DEFAULT 0"
					},
					//13
					{
							BookContract.ADD_FULL_COVER_COLUMN,
							"ALTER TABLE user_habit ADD COLUMN push_notification_time TEXT DEFAULT NULL"
					},
					//14
					{
							HabitContract.ADD_COLUMN_COVER
					},
					//15
					{
							"ALTER TABLE user_habit ADD COLUMN progress_float DECIMAL DEFAULT 0.0",
							"ALTER TABLE user_habit ADD COLUMN user_note TEXT DEFAULT NULL",
							"ALTER TABLE user_habit ADD COLUMN total_to_repeat INTEGER DEFAULT 20"
					},
					//16
					{
							BookContract.ADD_BANNER_COLUMN,
							HabitContract.ADD_IS_FREE_COLUMN
					},
					//17
					{
							BookContract.ADD_USERS_PRACTISING_COLUMN
					},
					//18
					{
							BookContract.ADD_RATING_COLUMN
					},
					//19
					{
							BookContract.ADD_SLUG_COLUMN
					}
			};

	private Migration() {
	}


	static List<String> getAllMigrations() {
		// Starting at 0 runs every group, so version 0 means an empty database.
		return getMigrations(0, MIGRATIONS.length);
	}

	static List<String> getMigrationVersionDelta(int oldVersion, int newVersion) {
		return getMigrations(oldVersion, newVersion);
	}

	/**
	 * Indices run from oldVersion up to newVersion minus one, so oldVersion 2 and newVersion 4
	 * give groups 3 and 4; newVersion at or below oldVersion gives an empty list, and newVersion
	 * above MIGRATIONS.length throws ArrayIndexOutOfBoundsException.
	 */
	private static List<String> getMigrations(int oldVersion, int newVersion) {
		List<String> result = new ArrayList<>();
		for (int i = oldVersion; i < newVersion; i++) {
			Collections.addAll(result, MIGRATIONS[i]);
		}
		return result;
	}

	/**
	 * Adding a group raises this value, which DBHelper passes to SQLiteOpenHelper to trigger
	 * onUpgrade.
	 */
	public static int getVersion() {
		return MIGRATIONS.length;
	}
}
