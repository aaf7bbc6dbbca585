/*
 * Room entity for a tracked habit, holding ordering, color and push settings; every constructor
 * parameter has a default.
 */
package com.jalnelin.android.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.sql.Date

/**
 * Leaving id null lets Room generate the key on insert, but restoreQuote in TrackedHabitDAO needs
 * it set.
 */
@Entity
data class TrackedHabit(@PrimaryKey(autoGenerate = true) val id: Long? = null,
                        val colorId: Int = 0,
                        var createdTime: Date? = null,
                        var ordering: Long = 0,
                        var pushFrequency: Long = 0,
                        var pushHour: Int = 0,
                        var pushMinute: Int = 0,
                        var pushIsOn: Boolean = false,
                        var pushLastEditDate: Date? = null,
                        var sourceBook: Long = 0,
                        var title: String = "")
