/*
 * Checks that both premium screens show their prices and that a plan click records a purchase
 * attempt without starting any screen. PurchasePageActivity shows the yearly price and leads
 * through its see-all-plans link to the plans screen, where the monthly plan is chosen. The shared
 * Purchases instance keeps a list of attempted products. That list is cleared before each test, so
 * the final check sees only this test's clicks, in click order.
 */
package com.jalnelin.android.functionalities.user;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.revenuecat.purchases.Purchases;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PremiumScreensTest {

    @Before
    public void freshStandIns() {
        JobTestSupport.resetStandIns();
        // The attempts list belongs to the shared instance, so it is emptied here to let the final
        // assert count only this test's attempts.
        Purchases.getSharedInstance().getPurchaseAttempts().clear();
    }

    @Test
    public void pricesShownAndPurchasesStayUnpaid() {
        Activity page = Robolectric.buildActivity(PurchasePageActivity.class).setup().get();
        waitFor(() -> page.findViewById(R.id.premiumPurchaseDetails).getVisibility() == View.VISIBLE, 5000);
        // The monthly figure is the yearly price spread over twelve months: 29.99 / 12 = 2.499…,
        // shown as $2.50.
        assertEquals("$29.99 / year ($2.50 / month)", text(page, R.id.pricePerYear));
        page.findViewById(R.id.yearly_plan_layout).performClick();
        idle(200);
        // An unpaid purchase starts no activity.
        assertNull(shadowOf(page).getNextStartedActivity());

        page.findViewById(R.id.see_all_plans_tv).performClick();
        Activity plans = JobTestSupport.startNext(page);
        // The plans screen loads its prices asynchronously, so the test waits until the monthly
        // price appears.
        waitFor(() -> "$9.99".equals(text(plans, R.id.pricePerMonth)), 5000);
        assertEquals("$29.99", text(plans, R.id.promoPricePerYear));
        assertEquals("$2.50", text(plans, R.id.yearlyPricePerMonth));
        plans.findViewById(R.id.monthly_plan_layout).performClick();
        idle(200);
        assertNull(shadowOf(plans).getNextStartedActivity());

        // Yearly then monthly, the order of the two plan clicks.
        assertEquals(Arrays.asList("jalnelin_premium_yearly", "jalnelin_premium_monthly"),
                Purchases.getSharedInstance().getPurchaseAttempts());
    }

    private static String text(Activity activity, int id) {
        // Throws if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
