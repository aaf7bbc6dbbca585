/*
 * Builds a UserActivity, reordering arguments and negating the purchase flag, so the constructor
 * receives true when the purchase screen was not visible.
 */
package com.jalnelin.android.model.user.activity;

import android.content.Context;

public class UserActivityFactory {
    public static UserActivity createUserActivity(boolean wasPurchaseActivityVisible, String finishedVideoId, boolean wasRateActivityShowed, Context context, boolean wasHabitsActivityVisible) {
        return new UserActivity(wasHabitsActivityVisible, !wasPurchaseActivityVisible, finishedVideoId, wasRateActivityShowed, context);
    }
}
