/*
 * Defines the book table: column names, the version-1 CREATE statement and the ALTER statements
 * Migration applies later. The CREATE statement has only _id, title, author, category, cover and
 * is_active; each other name in ALL_COLUMNS arrives through one of the ALTER constants, so a query
 * listing ALL_COLUMNS matches the table only after every migration has run.
 */
package com.jalnelin.android.repository;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

class BookContract {

	private BookContract() {
	}

	/**
	 * Prefixes each column with the alias, so alias "b" gives "b._id", "b.title", "b.category" and
	 * so on in ALL_COLUMNS order; this keeps names like _id, is_active, cover and importance,
	 * which the habit table also has, unambiguous.
	 */
	static List<String> getAllColumnsWithAlias(String tableAlias) {
		List<String> result = new ArrayList<>();
		for (int i = 0; i < FeedEntry.ALL_COLUMNS.length; i++) {
			result.add(String.format("%s.%s", tableAlias, FeedEntry.ALL_COLUMNS[i]));
		}
		return result;
	}

	/**
	 * These five statements spell out the table name "book" instead of using FeedEntry.TABLE_NAME,
	 * so a rename of that constant does not reach them.
	 */
	static final String ADD_AMAZON_URL_COLUMN = "ALTER TABLE book ADD COLUMN amazon_url TEXT DEFAULT NULL";
	static final String ADD_TOP_COVER_COLUMN = "ALTER TABLE book ADD COLUMN top_cover TEXT DEFAULT NULL";
	static final String ADD_FULL_COVER_COLUMN = "ALTER TABLE book ADD COLUMN full_cover TEXT DEFAULT NULL";
	static final String ADD_IMPORTANCE_COLUMN = "ALTER TABLE book ADD COLUMN importance INTEGER DEFAULT 0";
	static final String ADD_INTRODUCTION_COLUMN = "ALTER TABLE book ADD COLUMN introduction TEXT DEFAULT NULL";
	/**
	 * Holds the version-1 columns only; the order here does not have to match ALL_COLUMNS, since
	 * queries select by name.
	 */
	static final String CREATE_BOOK_TABLE = "CREATE TABLE " + FeedEntry.TABLE_NAME + " ("
			+ FeedEntry._ID + " INTEGER PRIMARY KEY,"
			+ FeedEntry.COLUMN_NAME_TITLE + " TEXT,"
			+ FeedEntry.COLUMN_NAME_AUTHOR + " TEXT,"
			+ FeedEntry.COLUMN_NAME_CATEGORY + " TEXT,"
			+ FeedEntry.COLUMN_NAME_COVER + " TEXT,"
			+ FeedEntry.COLUMN_NAME_IS_ACTIVE + " INTEGER)";
	static final String ADD_BANNER_COLUMN = "ALTER TABLE book ADD COLUMN " + FeedEntry.COLUMN_BANNER + " TEXT DEFAULT NULL";
	static final String ADD_USERS_PRACTISING_COLUMN = "ALTER TABLE book ADD COLUMN " + FeedEntry.COLUMN_USERS_PRACTISING + " INTEGER DEFAULT 0";
	/**
	 * Existing rows get 0.00 when the column is added, so unrated books read as zero rather than
	 * null.
	 */
	static final String ADD_RATING_COLUMN = "ALTER TABLE book ADD COLUMN " + FeedEntry.COLUMN_RATING + " REAL DEFAULT 0.00";
	static final String ADD_SLUG_COLUMN = "ALTER TABLE book ADD COLUMN " + FeedEntry.COLUMN_SLUG + " TEXT DEFAULT NULL";

	/**
	 * Implementing BaseColumns supplies _ID, the "_id" primary key column.
	 */
	static class FeedEntry implements BaseColumns {
		static final String TABLE_NAME = "book";
		static final String COLUMN_NAME_TITLE = "title";
		static final String COLUMN_NAME_AUTHOR = "author";
		static final String COLUMN_NAME_CATEGORY = "category";
		static final String COLUMN_NAME_COVER = "cover";
		static final String COLUMN_NAME_FULL_COVER = "full_cover";
		static final String COLUMN_NAME_IS_ACTIVE = "is_active";
		static final String COLUMN_NAME_INTRODUCTION = "introduction";
		static final String COLUMN_NAME_AMAZON_URL = "amazon_url";
		static final String COLUMN_IMPORTANCE = "importance";
		static final String COLUMN_TOP_COVER = "top_cover";
		static final String COLUMN_BANNER = "banner";
		static final String COLUMN_USERS_PRACTISING = "users_practising";
		static final String COLUMN_RATING = "rating";
		static final String COLUMN_SLUG = "slug";
		/**
		 * A cursor built from this array returns columns in this order, with category before
		 * author, unlike the CREATE statement.
		 */
		static final String[] ALL_COLUMNS = {_ID,
				COLUMN_NAME_TITLE,
				COLUMN_NAME_CATEGORY,
				COLUMN_NAME_AUTHOR,
				COLUMN_NAME_COVER,
				COLUMN_NAME_FULL_COVER,
				COLUMN_NAME_IS_ACTIVE,
				COLUMN_NAME_INTRODUCTION,
				COLUMN_NAME_AMAZON_URL,
				COLUMN_IMPORTANCE,
				COLUMN_TOP_COVER,
				COLUMN_BANNER,
				COLUMN_USERS_PRACTISING,
				COLUMN_RATING,
				COLUMN_SLUG
		};
	}
}
