/*
 * Enumerates the four guide steps whose completion the guide screen highlights.
 */
package com.jalnelin.android.functionalities.habit_summary.home_page.guide

enum class GuideStep {
    ENABLE_NOTIFICATIONS,
    START_READING,
    ADD_DAILY_FOCUS,
    RETURN_TO_YOUR_FOCUS
}
