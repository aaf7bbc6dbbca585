/*
 * Turns a query cursor into a set; DBHelper closes the cursor afterwards.
 */
package com.jalnelin.android.repository;

import android.database.Cursor;

import java.util.Set;

public interface ResultParser<T> {
	Set<T> parse(Cursor cursor);
}
