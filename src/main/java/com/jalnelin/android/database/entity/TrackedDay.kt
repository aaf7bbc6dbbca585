/*
 * Marks one day for one habit; the composite key forbids duplicates, and habitId is indexed.
 */
package com.jalnelin.android.database.entity

import androidx.room.Entity
import androidx.room.Index
import java.sql.Date

@Entity(primaryKeys = ["habitId", "day"], indices = [Index("habitId")])
data class TrackedDay(
    val habitId: Long,
    val day: Date
)
