/*
 * Plain holder pairing a habitId with creation time, ordering and push reminder settings; with no
 * Room annotations, it declares no table by itself.
 */
package com.jalnelin.android.database.entity

import java.sql.Date

data class DailyFocus(var habitId : Long = 0,
                      var createdTime : Date? = null,
                      var ordering : Long = 0,
                      var pushFrequency: Long = 0,
                      var pushHour: Int = 0,
                      var pushMinute: Int = 0,
                      var pushIsOn: Boolean = false,
                      var pushLastEditDate: Date? = null)
