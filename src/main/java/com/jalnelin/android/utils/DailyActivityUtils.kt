/*
 * Keeps only the daily-activity timestamps for which isCorrectTimestamp is true, preserving their
 * order in a new list.
 */
package com.jalnelin.android.utils

import com.jalnelin.android.extensions.isCorrectTimestamp

class DailyActivityUtils {
    companion object {
        fun provideCorrectDailyActivities(dailyActivity: List<Long>): List<Long> {
            val correctedActivities = dailyActivity.toMutableList()
            val incorrectItems = correctedActivities.filter { !it.isCorrectTimestamp() }
            // removeAll drops every occurrence of each invalid value, so the result equals
            // filtering by isCorrectTimestamp.
            correctedActivities.removeAll(incorrectItems)
            return correctedActivities.toList()
        }
    }
}
