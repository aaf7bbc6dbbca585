/*
 * Holds the SQL statements and names for the local "event" table. The table is created with time,
 * type and message columns; uuid comes from a separate ALTER TABLE. DELETE_NOT_USED_EVENTS_1
 * removes rows whose type is one of three fully qualified class names, the form Event.getFullType
 * returns.
 */
package com.jalnelin.android.model.event;

import java.util.Locale;

public class EventContract {

    public static final String DELETE_ALL_EVENTS = "DELETE FROM " + FeedEntry.TABLE_NAME;
    /**
     * Expands to "CREATE TABLE event (time INTEGER,type TEXT,message TEXT)"; the uuid column
     * exists only after ADD_UUID_COLUMN runs, so that statement must follow this one.
     */
    public static final String CREATE_EVENTS_TABLE = "CREATE TABLE " + FeedEntry.TABLE_NAME + " (" + FeedEntry.COLUMN_NAME_TIME + " INTEGER," + FeedEntry.COLUMN_NAME_TYPE + " TEXT," + FeedEntry.COLUMN_NAME_MESSAGE + " TEXT" + ")";
    public static final String ADD_UUID_COLUMN = "ALTER TABLE " + FeedEntry.TABLE_NAME + " ADD COLUMN " + FeedEntry.COLUMN_UUID + " TEXT";
    public static final String DELETE_NOT_USED_EVENTS_1 =
            String.format(Locale.getDefault(),
                    "DELETE FROM %s WHERE %s IN ('%s', '%s', '%s')",
                    FeedEntry.TABLE_NAME,
                    FeedEntry.COLUMN_NAME_TYPE,
                    "com.jalnelin.android.model.event.UserCompletedBooksEvent",
                    "com.jalnelin.android.model.event.UserHasAddedBooksEvent",
                    "com.jalnelin.android.model.event.UserHasDeletedBooksEvent"
            );


    private EventContract() {
    }

    public static class FeedEntry {
        public static final String TABLE_NAME = "event";
        public static final String COLUMN_NAME_TIME = "time";
        public static final String COLUMN_NAME_MESSAGE = "message";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_UUID = "uuid";
        /**
         * Lists only time, message and type, so a query using this array does not return uuid.
         */
        public static final String[] ALL_COLUMNS = {COLUMN_NAME_TIME, COLUMN_NAME_MESSAGE, COLUMN_NAME_TYPE};
    }
}
