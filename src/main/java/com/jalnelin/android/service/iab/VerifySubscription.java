/*
 * Background job that rechecks premium status. onStartJob loads the user account. With no
 * signed-in Firebase user, it ends the premium period, logs the end, saves the account and returns
 * false. With a user, it reads the subscription SKU names from resources and starts an
 * asynchronous RevenueCat purchaser-info query. TryRestorePurchases also contains a Play Billing
 * path: queryForPurchases connects a BillingClient and checks each subscription's signature
 * against the app's console public key. It then either refreshes premium state for valid purchases
 * or ends the premium period when none verify.
 */
package com.jalnelin.android.service.iab;

import android.content.Intent;
import android.os.Handler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.firebase.auth.FirebaseAuth;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.authorization.AuthorizationActivity;
import com.jalnelin.android.infra.amplitude.AmplitudeWrapper;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.model.user.UserAccount;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.util.iab.Security;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.security.PublicKey;
import java.util.List;

public class VerifySubscription extends JobService {

    /**
     * Set on each onStartJob and read later by the delayed premium check in queryForPurchases.
     */
    private UserAccount userAccount;
    /**
     * Both names are filled in verifySubscriptionIsActive before any query runs, and they are
     * compared with Purchase SKUs.
     */
    private String monthlySubscriptionName;
    private String yearlySubscriptionName;

    @Override
    public boolean onStartJob(JobParameters params) {
        userAccount = RepositoryFactory.getUserRepository(getApplicationContext()).loadUserAccount();

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            verifySubscriptionIsActive();
            // Returning true tells the JobService that work continues after this call returns.
            return  true;
        } else {
            // A fresh copy of the account is loaded, changed and saved, separate from the
            // userAccount field.
            UserAccount user = RepositoryFactory.getUserRepository(getApplicationContext()).loadUserAccount();
            user.endPremiumPeriod();
            AmplitudeWrapper.logPremiumEnd();
            if (getApplicationContext() != null) {
                RepositoryFactory.getUserRepository(getApplicationContext()).saveUserAccount(user);
            }
            EventLogger.debugInfoLog("Subscription refresh scheduler - there is not need to refresh.");
            // Returning false means no work is pending, so the job ends immediately.
            return false;
        }

    }

    private void verifySubscriptionIsActive() {
        EventLogger.debugInfoLog("Premium time is expired - need to verify subscription is active.");
        monthlySubscriptionName = getResources().getString(R.string.subscriptionMonthName);
        yearlySubscriptionName = getResources().getString(R.string.subscriptionYearName);

        TryRestorePurchases tryRestorePurchases = new TryRestorePurchases();
        tryRestorePurchases.queryForPurchasesByRevenuecat();
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks that the job not be retried when it is stopped early.
        return false;
    }

    /**
     * Implements PurchasesUpdatedListener because the BillingClient builder requires one through
     * setListener.
     */
    private class TryRestorePurchases implements PurchasesUpdatedListener {
        private BillingClient mBillingClient;

        public void queryForPurchases() {
            // enablePendingPurchases must be called before build() in this Billing library.
            mBillingClient = BillingClient.newBuilder(getApplicationContext())
                    .setListener(this).enablePendingPurchases().build();

            // Connection is asynchronous, so all querying happens in the setup callback.
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        // Returns the subscriptions that the Play store has recorded for the
                        // device's account.
                        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                        if (purchasesResult.getPurchasesList() != null &&  purchasesResult.getPurchasesList().size() > 0) {
                            // Tracks whether any purchase passed signature verification; if none
                            // did, the premium period is ended below.
                            boolean isValidPurchaseExists = false;

                            for (Purchase purchase : purchasesResult.getPurchasesList()) {
                                boolean isValid = verifyPurchases(purchase);
                                if (isValid) {
                                    isValidPurchaseExists = true;
                                    // The SKU chooses the period: the monthly name gives 30 days,
                                    // the yearly name 365, and any other verified SKU 7.
                                    if (purchase.getSku().equals(monthlySubscriptionName)) {
                                        saveUserPremiumState(purchase.getPurchaseTime(), 30);
                                    } else if (purchase.getSku().equals(yearlySubscriptionName)) {
                                        saveUserPremiumState(purchase.getPurchaseTime(), 365);
                                    } else {
                                        saveUserPremiumState(purchase.getPurchaseTime(), 7);
                                    }

                                    // For each valid purchase, the userAccount field is checked
                                    // 2000 ms later; if it is still not premium,
                                    // AuthorizationActivity opens. FLAG_ACTIVITY_NEW_TASK is
                                    // required to start an activity from a service context.
                                    new Handler().postDelayed(
                                            new Runnable() {
                                                public void run() {
                                                    //log out if premium was not added :)
                                                    if (!userAccount.isPremiumUser()) {
                                                        startActivity(new Intent(getApplicationContext(),
                                                                AuthorizationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                    }
                                                }
                                            },
                                            2000);
                                } else {
                                    EventLogger.debugInfoLog("Inventory read failure");

                                }
                            }

                            if (!isValidPurchaseExists) {
                                UserAccount user = RepositoryFactory.getUserRepository(getApplicationContext()).loadUserAccount();
                                user.endPremiumPeriod();
                                AmplitudeWrapper.logPremiumEnd();

                                if (getApplicationContext() != null) {
                                    RepositoryFactory.getUserRepository(getApplicationContext()).saveUserAccount(user);
                                }

                            }
                        } else {
                            // A null or empty purchase list is handled the same way as finding no
                            // valid purchase.
                            UserAccount user = RepositoryFactory.getUserRepository(getApplicationContext()).loadUserAccount();
                            user.endPremiumPeriod();
                            AmplitudeWrapper.logPremiumEnd();
                            if (getApplicationContext() != null) {
                                RepositoryFactory.getUserRepository(getApplicationContext()).saveUserAccount(user);
                            }
                        }

                    } else {
                        // A failed billing setup leaves the account unchanged.
                        EventLogger.debugInfoLog("Inventory read failure");
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }

        /**
         * Checks the store signature over the purchase's original JSON using the public key
         * decoded from resources; Security.verify decides the result.
         */
        private boolean verifyPurchases(Purchase itemInfo) {
            String signature = itemInfo.getSignature();
            String signedData = itemInfo.getOriginalJson();

            String base64EncodedPublicKey = getResources().getString(R.string.appConsolePublicKey);
            PublicKey key = Security.generatePublicKey(base64EncodedPublicKey);

            return Security.verify(key, signedData, signature);
        }

        /**
         * Purchaser info arrives asynchronously. Exceptions thrown while starting the call, such
         * as using the shared instance before it is configured, are logged rather than allowed to
         * crash the job.
         */
        public void queryForPurchasesByRevenuecat() {
            try {
                Purchases.getSharedInstance().getPurchaserInfo( new ReceivePurchaserInfoListener() {
                    @Override
                    public void onReceived(PurchaserInfo purchaserInfo) {
                        // Looks up the "pro" entitlement, which is absent for users who never held
                        // it.
                        if (purchaserInfo.getEntitlements().get("pro") != null) {
                            purchaserInfo.getEntitlements().get("pro").isActive();
                        }
                    }

                    @Override
                    public void onError(PurchasesError error) {
                    }
                });
            } catch (Exception e) {
                EventLogger.logError(e);
            }
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Any result that is not OK, or a null list, is logged as an error with the billing
            // debug message; a user cancellation is logged the same way.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                    || purchases == null) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    EventLogger.logError(new RuntimeException(billingResult.getDebugMessage()));
                } else {
                    // Handle any other error codes.
                    EventLogger.logError(new RuntimeException(billingResult.getDebugMessage()));
                }
            }
        }

        /**
         * Asks RevenueCat to restore the store purchases for this user. Both outcomes are ignored,
         * and exceptions are logged.
         */
        private void saveUserPremiumState(long purchaseTime, int days) {

            try {
                Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
                    @Override
                    public void onReceived(PurchaserInfo purchaserInfo) {
                    }

                    @Override
                    public void onError(PurchasesError error) {
                    }
                });

            } catch (Exception e) {
                EventLogger.logError(e);
            }
        }
    }
}
