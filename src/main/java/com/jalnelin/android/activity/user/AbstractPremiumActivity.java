/*
 * Base for premium purchase screens that resolves which subscription names to buy and tracks
 * whether the screen is active. onCreate reads the monthly and yearly names from resources,
 * replacing the yearly name with the user's stored discount code when one exists. Subclasses gate
 * UI updates on isRunning and call purchaseSuccessHandler after a completed purchase.
 */
package com.jalnelin.android.activity.user;

import android.content.Intent;
import android.os.Bundle;

import com.jalnelin.android.R;
import com.jalnelin.android.activity.authorization.AuthorizationActivity;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.repository.RepositoryFactory;

public abstract class AbstractPremiumActivity extends AbstractJalneLinActivity {
    /**
     * Set true in onStart and false only in onDestroy, so it stays true while the screen is
     * stopped but not yet destroyed.
     */
    private boolean isRunning;
    private String yearPromoSubscriptionName;
    protected String monthlySubscriptionName;
    protected String yearSubscriptionName;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        monthlySubscriptionName = getResources().getString(R.string.subscriptionMonthName);
        yearSubscriptionName = getResources().getString(R.string.subscriptionYearName);

        yearPromoSubscriptionName = RepositoryFactory.getUserRepository(getApplicationContext())
                .getPremiumDiscountPurchaseCode();

        // A stored discount code takes over as the yearly name, so yearly lookups and purchases
        // then use the promotional product.
        if( yearPromoSubscriptionName != null) {
            yearSubscriptionName = yearPromoSubscriptionName;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    protected boolean isRunning() {
        return isRunning;
    }

    /**
     * Logs the purchase with the inherited uuid, then opens the authorization screen with
     * clear-top so any existing copy of it higher in the back stack comes to the front.
     */
    void purchaseSuccessHandler() {
        EventFactory.createEventLogger(getApplicationContext())
                .logPurchase(uuid);
        Intent intent = new Intent(this, AuthorizationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
