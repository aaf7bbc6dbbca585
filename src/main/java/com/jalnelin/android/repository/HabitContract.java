/*
 * Defines the habit table for Migration. The version-1 CREATE statement has eight columns, and the
 * ADD constants bring in importance in 6, how_to in 7, type in 11, cover in 14 and is_free in 16.
 * ALL_COLUMNS lists all thirteen in the order a query using it returns them, and
 * getAllColumnsWithAlias prefixes them for queries over more than one table.
 */
package com.jalnelin.android.repository;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

class HabitContract {

	static final String ADD_COLUMN_COVER = "ALTER TABLE habit ADD COLUMN cover TEXT DEFAULT NULL";
	static final String ADD_COLUMN_HOW_TO = "ALTER TABLE habit ADD COLUMN how_to TEXT DEFAULT NULL";
	/**
	 * Existing rows get 'habit', the name of Habit.HabitType.habit, so rows from before version 11
	 * count as habits.
	 */
	static final String ADD_COLUMN_HABIT_TYPE = "ALTER TABLE habit ADD COLUMN type TEXT DEFAULT 'habit'";
	static final String ADD_IMPORTANCE_COLUMN = "ALTER TABLE habit ADD COLUMN importance INTEGER DEFAULT 0";
	/**
	 * SQLite gives the BIT type numeric affinity, and the default 1 marks every habit that existed
	 * before version 16 as free.
	 */
	static final String ADD_IS_FREE_COLUMN = "ALTER TABLE habit ADD COLUMN is_free BIT DEFAULT 1";
	static final String CREATE_TABLE_QUERY = "CREATE TABLE " + FeedEntry.TABLE_NAME + " ("
			+ FeedEntry._ID + " INTEGER PRIMARY KEY,"
			+ FeedEntry.COLUMN_BOOK_ID + " INTEGER,"
			+ FeedEntry.COLUMN_NAME_LONG_TITLE + " TEXT,"
			+ FeedEntry.COLUMN_NAME_DESCRIPTION + " TEXT,"
			+ FeedEntry.COLUMN_NAME_SHORT_TITLE + " TEXT,"
			+ FeedEntry.COLUMN_NAME_IS_ACTIVE + " INTEGER,"
			+ FeedEntry.COLUMN_NAME_THUMBNAIL + " TEXT,"
			+ FeedEntry.COLUMN_NAME_HABIT_CATEGORY + " TEXT)";

	private HabitContract() {
	}

	/**
	 * All habit columns prefixed with the table alias, e.g. "h._id". The list is mutable.
	 */
	static List<String> getAllColumnsWithAlias(String alias) {
		List<String> columns = new ArrayList<>();
		for (String column : FeedEntry.ALL_COLUMNS) {
			// Plain concatenation gives the same "alias.column" form as BookContract's
			// String.format.
			columns.add(alias + "." + column);
		}
		return columns;
	}

	static class FeedEntry implements BaseColumns {
		static final String TABLE_NAME = "habit";
		static final String COLUMN_NAME_SHORT_TITLE = "short_title";
		static final String COLUMN_NAME_DESCRIPTION = "description";
		static final String COLUMN_NAME_LONG_TITLE = "long_title";
		static final String COLUMN_NAME_THUMBNAIL = "thumbnail";
		static final String COLUMN_NAME_IS_ACTIVE = "is_active";
		/**
		 * Habit.isCustomHabit treats a null or zero value here as having no book.
		 */
		static final String COLUMN_BOOK_ID = "book_id";
		static final String COLUMN_NAME_HABIT_CATEGORY = "habit_category";
		static final String COLUMN_IMPORTANCE = "importance";
		static final String COLUMN_HOW_TO = "how_to";
		static final String COLUMN_NAME_COVER = "cover";
		static final String COLUMN_HABIT_TYPE = "type";
		static final String COLUMN_IS_FREE = "is_free";
		static final String[] ALL_COLUMNS = {_ID,
				COLUMN_BOOK_ID,
				COLUMN_NAME_HABIT_CATEGORY,
				COLUMN_NAME_LONG_TITLE,
				COLUMN_NAME_DESCRIPTION,
				COLUMN_NAME_SHORT_TITLE,
				COLUMN_NAME_IS_ACTIVE,
				COLUMN_NAME_THUMBNAIL,
				COLUMN_NAME_COVER,
				COLUMN_IMPORTANCE,
				COLUMN_HOW_TO,
				COLUMN_HABIT_TYPE,
				COLUMN_IS_FREE
		};
	}
}
