/*
 * Opens the app's SQLite database and runs queries described by AbstractQuerySpecification
 * objects. Creation and upgrade both replay statements from Migration, so the schema version
 * always equals the number of migration groups. query builds a cursor from the specification,
 * passes it to a ResultParser and closes it in every case, turning any exception into a logged
 * error and an empty set. count runs raw SQL and returns the number of rows, and delete removes
 * rows matching the specification's selection and args.
 */
package com.jalnelin.android.repository;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnelin.android.logger.EventLogger;

import java.util.LinkedHashSet;
import java.util.Set;

public class DBHelper extends SQLiteOpenHelper {

	private interface CursorProvider {
		Cursor provideCursor();
	}

	DBHelper(Context context) {
		super(context, DatabaseConfig.getDatabaseName(), null, Migration.getVersion());
	}

	private CursorProvider getCursorFromSpecification(final AbstractQuerySpecification specification, final SQLiteDatabase sqLiteDatabase) {
		return new CursorProvider() {
			@Override
			public Cursor provideCursor() {
				// Whatever selectQuery returns becomes the FROM text of the query; groupBy and
				// having are always null.
				return sqLiteDatabase.query(
						specification.selectQuery(),
						specification.columns(),
						specification.getSelection(),
						specification.args(),
						null,
						null,
						specification.sort(),
						specification.limit()
				);
			}
		};
	}

	/**
	 * Returns how many rows the query yields, not a value read from them, so "SELECT * FROM habit"
	 * gives the number of habits while "SELECT COUNT(*) FROM habit" gives 1.
	 */
	long count(String query) {
		Cursor cursor = null;
		try {
			cursor = this.getReadableDatabase().rawQuery(query, null);
			return cursor.getCount();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	void delete(AbstractQuerySpecification specification) {
		this.getWritableDatabase().delete(specification.getTableName(),
				specification.getSelection(),
				specification.args());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A new database runs every group from version 1, so its schema matches an upgraded one.
		for (String migration : Migration.getAllMigrations()) {
			db.execSQL(migration);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading from 17 to 19 runs only groups 18 and 19, array indices 17 and 18.
		for (String migration : Migration.getMigrationVersionDelta(oldVersion, newVersion)) {
			db.execSQL(migration);
		}
	}

	public <T> Set<T> query(AbstractQuerySpecification specification, ResultParser<T> resultParser) {
		Cursor mCursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			CursorProvider cursorProvider = getCursorFromSpecification(specification, db);
			mCursor = cursorProvider.provideCursor();
			return resultParser.parse(mCursor);
		} catch (Exception e) {
			EventLogger.logError(e);
			// Callers cannot tell a failed query from one that found no rows.
			return new LinkedHashSet<>();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
	}
}
