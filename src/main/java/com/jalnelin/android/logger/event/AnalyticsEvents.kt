/*
 * Event name constants shared by the analytics logging code.
 */
package com.jalnelin.android.logger.event

object AnalyticsEvents {
    const val USER_SIGN_UP = "user_sign_up"
    const val BOOK_VISITED = "book_visited"
}
