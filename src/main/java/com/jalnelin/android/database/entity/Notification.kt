/*
 * Room entity for the notification table: one row of push settings per object, found in queries by
 * element_type and object_id.
 */
package com.jalnelin.android.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notification")
data class Notification (@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "notification_id") var id: Long? = null,
                         @ColumnInfo(name = "element_type") var elementType: Int,
                         @ColumnInfo(name = "object_id") var objectId: Long,
                         @ColumnInfo(name = "push_frequency") var pushFrequency: Long = 0,
                         @ColumnInfo(name = "push_hour") var pushHour: Int = 0,
                         @ColumnInfo(name = "push_minute") var pushMinute: Int = 0,
                         @ColumnInfo(name = "push_isOn") var pushIsOn: Boolean = false)
