/*
 * Scores a habit from its tracked days and answers single-day queries, all through static
 * companion helpers that match entries against Time.getMidnightDaysAgo values. The score is a
 * 0–100 integer built over 101 days, and the last helper turns one habit's TrackedDay rows into a
 * list of day.time values divided by 1000.
 */
package com.jalnelin.android.activity.habit_tracker

import com.jalnelin.android.database.entity.TrackedDay
import com.jalnelin.android.model.time.Time
import kotlin.math.roundToInt

class HabitTrackedLogic {

    companion object {

        // Walks from 100 days ago up to today: a tracked day raises the score,
        // a missed day lowers it by 60% of the current step.
        fun calculateProgressForTrackedHabit(trackedDays: List<Long>): Int {
            var result = 0.0f

            for (daysAgo in 100 downTo 0) {
                val day = Time.getMidnightDaysAgo(daysAgo)
                // Each step is an eighteenth of the remaining gap, with a floor of 1: from 0 it is
                // about 5.56, and at 90 it is 1, so scores near 100 still move.
                val growth = Math.max((100f - result) / 18, 1.0f)

                // Matching is exact Long equality, so only entries equal to that midnight value
                // count.
                if (trackedDays.contains(day)) {
                    result = Math.min(result + growth, 100.0f)
                } else {
                    result = Math.max(0.0f, result - (growth * 0.6).toFloat())
                }
            }

            return result.roundToInt()
        }

        fun wasTrackedDay(daysAgo: Int, trackedDays: List<Long>): Boolean {
            return trackedDays.contains(Time.getMidnightDaysAgo(daysAgo))
        }

        @JvmStatic
        fun getTrackedDayTimeForFirebaseByHabitId(habitId: Long, trackedDays: List<TrackedDay>): List<Long> {
            val habitsTime = trackedDays.filter { it.habitId == habitId }.map { it.day.time/1000 }
            if (habitsTime.isEmpty()) {
                return emptyList()
            }
            return habitsTime
        }
    }
}
