/*
 * Room type converters that map a nullable epoch-millisecond Long to java.sql.Date and back,
 * passing null straight through.
 */
package com.jalnelin.android.database.conventers;

import androidx.room.TypeConverter;

import java.sql.Date;

public class DateConverter {
    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
