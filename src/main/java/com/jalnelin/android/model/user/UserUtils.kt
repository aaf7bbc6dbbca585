package com.jalnelin.android.model.user

object UserUtils {
    /**
     * A user sees the new-user book's habits in row, one a day: the first day of activity gives 0,
     * the second 1 and so on. No activity gives -1, the standard daily action.
     */
    fun dailyFocusHabitForUser(dailyActivity: List<Long>): Int = dailyActivity.size - 1
}
