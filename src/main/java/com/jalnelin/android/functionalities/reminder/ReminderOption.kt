package com.jalnelin.android.functionalities.reminder

/**
 * Separates adding a daily action (alone or after an evaluation) from changing an existing daily
 * action's reminder time.
 */
enum class ReminderOption {
    ADD_DAILY_ACTION,
    CHANGE_DAILY_ACTION_REMINDER_TIME,
    ADD_DAILY_ACTION_WITH_EVALUATION
}
