/*
 * Restores store purchases through RevenueCat and shows the result on screen. onCreate finds the
 * success, loading and failure views and logs the visit. queryForPurchases asks RevenueCat to
 * restore purchases, and its callback takes one of two paths. With an active "pro" entitlement it
 * saves the new premium expiry and shows the success view; otherwise it shows a short toast and
 * closes the screen, while errors show the failure view. The isRunning flag, set in onResume and
 * cleared in onPause, stops these view changes while the activity is not in the foreground.
 */
package com.jalnelin.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jalnelin.android.R;
import com.jalnelin.android.activity.authorization.AuthorizationActivity;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.infra.amplitude.AmplitudeWrapper;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.model.repository.UserRepository;
import com.jalnelin.android.model.user.UserAccount;
import com.jalnelin.android.repository.RepositoryFactory;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

public class RestorePurchaseActivity extends AbstractJalneLinActivity {

    private View restorePurchaseSuccessView;
    private View loadingContainer;
    private View restorePurchaseFailedView;
    /**
     * True only between onResume and onPause. The view-switching methods check it and drop their
     * update otherwise, leaving the views as they were.
     */
    private boolean isRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_purchase);
        restorePurchaseSuccessView = findViewById(R.id.restorePurchaseSuccessView);
        loadingContainer = findViewById(R.id.premiumLoadingContainer);
        restorePurchaseFailedView = findViewById(R.id.premiumDetailReadFailed);

        AmplitudeWrapper.logRestorePurchaseScreenWasVisited();

    }

    /**
     * The result arrives later through the listener, so this method returns before any view
     * changes or account updates happen.
     */
    public void queryForPurchases() {
        try {
            Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
                @Override
                public void onReceived(@NonNull PurchaserInfo purchaserInfo) {

                    // The entitlement is fetched twice; the first check stops isActive from being
                    // called on a missing entitlement.
                    if (purchaserInfo.getEntitlements().get("pro") != null && purchaserInfo.getEntitlements().get("pro").isActive()) {
                        // The latest expiration date is turned into epoch milliseconds before it
                        // is stored in the user account.
                        saveUserPremiumState(purchaserInfo.getLatestExpirationDate().getTime());
                        showRestorePurchaseSuccessView();
                    } else {
                        // Unlike the error paths, a restore that finds no active entitlement ends
                        // the screen with a toast instead of showing the failure view.
                        Toast.makeText(RestorePurchaseActivity.this, R.string.restoreNotFound, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                @Override
                public void onError(@NonNull PurchasesError error) {
                    showGetPurchaseDetailsFailedView();
                }
            });

        } catch (Exception e) {
            // Covers exceptions thrown while starting the request, which are also logged. Failures
            // reported later by the callback go through onError instead.
            showGetPurchaseDetailsFailedView();
            EventLogger.logError(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    private void showGetPurchaseDetailsFailedView() {
        if (isRunning) {
            loadingContainer.setVisibility(View.INVISIBLE);
            restorePurchaseSuccessView.setVisibility(View.INVISIBLE);
            restorePurchaseFailedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    public void onConfirmedClick(View view) {
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing AuthorizationActivity in
        // the task instead of stacking one more on top.
        final Intent intent = new Intent(RestorePurchaseActivity.this, AuthorizationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void showRestorePurchaseSuccessView() {
        if (isRunning) {
            restorePurchaseSuccessView.setVisibility(View.VISIBLE);
            restorePurchaseFailedView.setVisibility(View.INVISIBLE);
            loadingContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks the Firebase copy of the premium expiry as unsynced before the local account changes.
     * It then loads the account, updates its expiry and writes it back, and calls
     * sendUserAppStateToFirebase last.
     */
    private void saveUserPremiumState(long premiumExpirationDateMillis) {
        RepositoryFactory.getFirebaseRepository(getApplicationContext())
                         .setIsPremiumExporationSynced(false);

        UserRepository userRepository = RepositoryFactory.getUserRepository(getApplicationContext());
        UserAccount userAccount = userRepository.loadUserAccount();
        userAccount.updatePremiumPeriodExpiration(premiumExpirationDateMillis);
        userRepository.saveUserAccount(userAccount);

        sendUserAppStateToFirebase(true);
    }
}
