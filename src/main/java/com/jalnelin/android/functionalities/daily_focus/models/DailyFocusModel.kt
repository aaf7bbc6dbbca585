package com.jalnelin.android.functionalities.daily_focus.models

/**
 * One row of the daily focus list; showBookTitle marks the first habit of each book.
 */
data class DailyFocusModel(
    val habitId: String,
    val habitTitle: String,
    val bookId: String,
    var showBookTitle: Boolean = false
)
