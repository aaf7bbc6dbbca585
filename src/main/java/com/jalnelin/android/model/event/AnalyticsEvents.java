/*
 * Holds constant analytics event names; the private constructor prevents instances.
 */
package com.jalnelin.android.model.event;

final class AnalyticsEvents {
    static final String USER_SIGN_UP = "user_sign_up";
    static final String BOOK_VISITED = "book_visited";

    private AnalyticsEvents() {
    }
}
