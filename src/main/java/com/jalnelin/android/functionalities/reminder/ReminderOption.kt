package com.jalnelin.android.functionalities.reminder

/**
 * Separates adding a daily action from changing an existing daily action's reminder time.
 */
enum class ReminderOption {
    ADD_DAILY_ACTION,
    CHANGE_DAILY_ACTION_REMINDER_TIME
}
