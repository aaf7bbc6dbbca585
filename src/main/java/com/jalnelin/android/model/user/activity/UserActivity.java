/*
 * Chooses the next screen from four values fixed at construction. getNextIntent checks them in
 * priority order and returns the first match. Onboarding wins whenever the status is not exactly
 * OnboardingStatus.Done's string or categories were not chosen. The purchase and daily tip flags
 * count only once both of those hold.
 */
package com.jalnelin.android.model.user.activity;

import android.content.Context;
import android.content.Intent;

import com.jalnelin.android.firestore.models.OnboardingStatus;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.functionalities.onboarding_process.functionalities.daily_tip.ui.DailyTipActivity;
import com.jalnelin.android.functionalities.onboarding_process.ui.OnboardingProcessActivity;
import com.jalnelin.android.functionalities.onboarding_process.ui.OnboardingPurchaseInfoActivity;

/**
 * Picks the screen after sign-in, onboarding or a purchase: unfinished onboarding (or fewer than
 * three categories) goes to onboarding, then the pro upsell, then the daily tip, else the main
 * screen.
 */
public class UserActivity {
    private final boolean userChosenCategories;
    private final boolean showPurchase;
    /**
     * Compared as text with OnboardingStatus.Done.toString(); a null or any other value sends the
     * user to onboarding.
     */
    private final String onboardingStatus;
    private final boolean showDailyTip;

    public UserActivity(boolean userChosenCategories, boolean showPurchase, String onboardingStatus,
                        boolean showDailyTip, Context context) {
        this.userChosenCategories = userChosenCategories;
        this.showPurchase = showPurchase;
        this.onboardingStatus = onboardingStatus;
        this.showDailyTip = showDailyTip;
    }

    public Intent getNextIntent(Context context) {
        if (!OnboardingStatus.Done.toString().equals(onboardingStatus) || !userChosenCategories) {
            return new Intent(context, OnboardingProcessActivity.class);
        } else if (showPurchase) {
            return new Intent(context, OnboardingPurchaseInfoActivity.class);
        } else if (showDailyTip) {
            return new Intent(context, DailyTipActivity.class);
        }
        // The main screen is returned only when onboarding is done, categories are chosen, and
        // both flags are false.
        return new Intent(context, MainUserActivity.class);
    }
}
