/*
 * Defines the daily_tip table: migration 1 creates it with id, content and image URL, and
 * migration 6 adds importance, the last entry of ALL_COLUMNS. The ALTER statement names the table
 * literally rather than through TABLE_NAME.
 */
package com.jalnelin.android.repository;

import android.provider.BaseColumns;

class DailyTipContract {

	static final String CREATE_TABLE_QUERY = "CREATE TABLE " + FeedEntry.TABLE_NAME + " ("
			+ FeedEntry._ID + " INTEGER PRIMARY KEY,"
			+ FeedEntry.COLUMN_NAME_CONTENT + " TEXT,"
			+ FeedEntry.COLUMN_NAME_IMAGE_URL + " TEXT)";
	static final String ADD_IMPORTANCE_COLUMN = "ALTER TABLE daily_tip ADD COLUMN importance INTEGER DEFAULT 0";

	private DailyTipContract()
	{
	}

	static class FeedEntry implements BaseColumns
	{
		static final String TABLE_NAME = "daily_tip";
		static final String COLUMN_NAME_CONTENT = "content";
		static final String COLUMN_NAME_IMAGE_URL = "image_url";
		static final String COLUMN_IMPORTANCE = "importance";
		static final String[] ALL_COLUMNS = {_ID, COLUMN_NAME_CONTENT, COLUMN_NAME_IMAGE_URL, COLUMN_IMPORTANCE};
	}
}
