/*
 * Declares an empty Room DAO; TrackedDay queries sit in TrackedHabitDAO instead.
 */
package com.jalnelin.android.database.DAO

import androidx.room.Dao

@Dao
interface TrackedDayDAO {
}
