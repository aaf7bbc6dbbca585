/*
 * Runs UserActivityFactory under Robolectric with combinations of flags and checks which activity
 * class its next intent targets. The asserts fix a priority: unfinished onboarding or no chosen
 * categories leads to onboarding, then a purchase not skipped leads to the purchase info page,
 * then the daily tip, then the main screen.
 */
package com.jalnelin.android.model.user.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.functionalities.onboarding_process.functionalities.daily_tip.ui.DailyTipActivity;
import com.jalnelin.android.functionalities.onboarding_process.ui.OnboardingProcessActivity;
import com.jalnelin.android.functionalities.onboarding_process.ui.OnboardingPurchaseInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /** Arguments as AbstractJalneLinActivity.getNextIntent passes them to the factory. */
    private static String next(boolean skipPurchase, String onboardingStatus, boolean showDailyTip,
                               boolean chosenCategories) {
        // Robolectric's application context both builds the result and resolves its intent.
        Context context = ApplicationProvider.getApplicationContext();
        return UserActivityFactory.createUserActivity(skipPurchase, onboardingStatus, showDailyTip, context,
                chosenCategories).getNextIntent(context).getComponent().getClassName();
    }

    @Test
    public void onboardingFirstThenUpsellThenDailyTipThenMain() {
        assertEquals(OnboardingProcessActivity.class.getName(), next(true, "InProgress", true, true));
        // Done onboarding without chosen categories still returns to onboarding, ahead of the
        // unskipped purchase.
        assertEquals(OnboardingProcessActivity.class.getName(), next(false, "Done", true, false));
        assertEquals(OnboardingPurchaseInfoActivity.class.getName(), next(false, "Done", true, true));
        assertEquals(DailyTipActivity.class.getName(), next(true, "Done", true, true));
        assertEquals(MainUserActivity.class.getName(), next(true, "Done", false, true));
    }
}
