/*
 * Pairs one tracked habit with its tracked days, which the adapter replaces after each load.
 */
package com.jalnelin.android.activity.habit_tracker

import com.jalnelin.android.database.entity.TrackedDay
import com.jalnelin.android.database.entity.TrackedHabit

data class TrackedHabitWithDays(val trackedHabit: TrackedHabit,
                                var trackedDays: List<TrackedDay>)
