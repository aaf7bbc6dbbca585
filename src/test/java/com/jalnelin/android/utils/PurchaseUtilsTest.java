/*
 * Calls showPurchasePage three times on one bare host activity, changing trial eligibility and the
 * yearly entitlement in between, and checks which plans page follows and how it is set up. With
 * the defaults from resetStandIns a trial-eligible user without the entitlement gets
 * GoProActivity; losing eligibility or owning the yearly plan gives AllPremiumPlansActivity
 * without a trial.
 */
package com.jalnelin.android.utils;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.user.AllPremiumPlansActivity;
import com.jalnelin.android.functionalities.user.GoProActivity;
import com.revenuecat.purchases.Purchases;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseUtilsTest {

    private Activity host;

    @Before
    public void freshStandIns() {
        JobTestSupport.resetStandIns();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Trial page only for a trial-eligible user who never bought the yearly plan; else all plans without trial. */
    @Test
    public void trialEligibilityChoosesThePurchasePage() {
        PurchaseUtils.showPurchasePage(host);
        // The page is started later, so idle lets the launch happen before startNext picks it up.
        idle(100);
        Activity goPro = JobTestSupport.startNext(host);
        assertEquals(GoProActivity.class, goPro.getClass());
        // The price text is filled in after the page starts, so it is polled for up to 5000
        // instead of read once.
        waitFor(() -> "$29.99 / year ($2.50 / month)".equals(
                ((TextView) goPro.findViewById(R.id.pricePerYear)).getText().toString()), 5000);

        MainUtils.setTrialEligibility(host, false);
        PurchaseUtils.showPurchasePage(host);
        idle(100);
        Activity plans = JobTestSupport.startNext(host);
        assertEquals(AllPremiumPlansActivity.class, plans.getClass());
        assertEquals(host.getString(R.string.yearlyWithoutTrial),
                ((TextView) plans.findViewById(R.id.year_subscription_header_tv)).getText().toString());
        assertEquals(View.GONE, plans.findViewById(R.id.yearlyPremiumDescriptionTextView).getVisibility());

        MainUtils.setTrialEligibility(host, true);
        Purchases.grantEntitlementForTest("pro", host.getString(R.string.subscriptionYearName));
        PurchaseUtils.showPurchasePage(host);
        idle(100);
        // Only the intent is checked here; a default of true for the extra means an absent extra
        // would fail too.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AllPremiumPlansActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra(AllPremiumPlansActivity.SHOWING_TRIAL, true));
    }
}
