/*
 * Presents the yearly premium offer and runs its purchase through the RevenueCat Purchases SDK.
 * onCreate binds the views and logs a visit. Every onStart resets the view model's package map and
 * requests offerings; the callback fills the map by SKU, shows the yearly price and swaps the
 * loading view for the details, or shows the failure view. subscribeYearly buys the package stored
 * under yearSubscriptionName, and an intent extra can start that purchase as soon as offerings
 * arrive. A completed purchase only counts when the "pro" entitlement is active.
 */
package com.jalnelin.android.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.Purchase;
import com.jalnelin.android.R;
import com.jalnelin.android.infra.scheduler.JalneLinScheduler;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.model.event.EventLogger;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PurchasePageActivity extends AbstractPremiumActivity {

    /**
     * Intent extra key; when its boolean value is true, the yearly purchase starts as soon as
     * offerings load.
     */
    public static String ACTIVATE_TRIAL = "ACTIVATE_TRIAL";

    /**
     * Its SKU-to-package map is replaced in each onStart and filled by the offerings callback;
     * subscribeYearly and refreshYearlyPrice read from it.
     */
    private AllPremiumPlansViewModel mViewModel;

    /**
     * Loading, details and failure views; the show methods make one of them visible and hide the
     * other two.
     */
    private View premiumLoadingContainer;
    private View premiumPurchaseDetails;
    private View premiumDetailReadFailed;
    private TextView yearPriceTextView;
    private TextView seeAllPlans;

    /**
     * Set in onStart and read inside the offerings callback to inspect the launch intent.
     */
    private Activity mActivity;


    @Override
    protected void onStart() {
        super.onStart();
        mViewModel = ViewModelProviders.of(this).get(AllPremiumPlansViewModel.class);
        // A new map drops any packages from an earlier start before offerings are requested again.
        mViewModel.mPackagesHashMap = new HashMap<>();

        mActivity = this;
        getAvailablePurchases(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase_page);

        premiumLoadingContainer = findViewById(R.id.premiumLoadingContainer);
        premiumPurchaseDetails = findViewById(R.id.premiumPurchaseDetails);
        premiumDetailReadFailed = findViewById(R.id.premiumDetailReadFailed);

        yearPriceTextView = findViewById(R.id.pricePerYear);

        seeAllPlans = findViewById(R.id.see_all_plans_tv);
        seeAllPlans.setOnClickListener(view -> showAllPlansActivity());

        getEventLogger().logPurchaseScreenWasVisited(uuid);

        setStatusBarColor();
    }

    /**
     * The View argument is never read, so onStart can pass null. If starting the request throws,
     * the exception is logged and no view state changes.
     */
    public void getAvailablePurchases(View view) {

        try {
            Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
                @Override
                public void onReceived(Offerings offerings) {

                    // Only the offering named "default" is used; requireNonNull throws
                    // NullPointerException if that offering is missing.
                    List<Package> packageList = Objects.requireNonNull(offerings.get("default")).getAvailablePackages();

                    // An empty package list shows the failure view and returns before any price or
                    // details are shown.
                    if (!packageList.isEmpty()) {
                        for (Package p : packageList) {
                            // Keyed by SKU, so a later package with the same SKU replaces the
                            // earlier one.
                            mViewModel.mPackagesHashMap.put(p.getProduct().getSku(), p);
                        }
                    } else {
                        showGetPurchaseDetailsFailedView();
                        return;
                    }

                    refreshYearlyPrice();

                    showPurchaseDetailsViews();

                    // Opened with ACTIVATE_TRIAL: start the yearly purchase right away
                    if (mActivity != null && mActivity.getIntent() != null && mActivity.getIntent().hasExtra(ACTIVATE_TRIAL) && mActivity.getIntent().getBooleanExtra(ACTIVATE_TRIAL, false)) {
                        subscribeYearly(null);
                    }
                }

                @Override
                public void onError(PurchasesError error) {
                    showGetPurchaseDetailsFailedView();
                    // Shows the failure view and logs the SDK's message together with the device
                    // id.
                    EventFactory.createEventLogger(getApplicationContext()).logPurchaseGetAvailablePurchaseError(error.getMessage(), getUuid());
                }
            });
        } catch (Exception e) {
            EventLogger.logError(e);
            EventFactory.createEventLogger(getApplicationContext()).logPurchaseGetAvailablePurchaseError(e.getMessage(), getUuid());
        }
    }

    /**
     * Starts the purchase flow for one package. On completion it acts only when the "pro"
     * entitlement exists and is active; any other completion does nothing. Every error, including
     * a cancel by the user, is logged as a payment error.
     */
    public void makePurchases(Package productDetails) {
        try {
            Purchases.getSharedInstance().purchasePackage(this, productDetails, new MakePurchaseListener() {
                @Override
                public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {

                    if (purchaserInfo.getEntitlements().get("pro") != null && Objects.requireNonNull(purchaserInfo.getEntitlements().get("pro")).isActive()) {

                        // Schedules the trial-expiration notification before the inherited success
                        // handler runs.
                        JalneLinScheduler.getInstance().setPushNotificationForTrialExpiration(getApplicationContext());
                        purchaseSuccessHandler();
                    }
                }

                @Override
                public void onError(PurchasesError error, boolean userCancelled) {
                    EventFactory.createEventLogger(getApplicationContext()).logPurchasePaymentError(error.getMessage(), getUuid());
                }
            });
        } catch (Exception e) {
            EventLogger.logError(e);
            EventFactory.createEventLogger(getApplicationContext()).logPurchasePaymentError(e.getMessage(), getUuid());
        }
    }

    public void finishActivity(View view) {
        finish();
    }

    /**
     * Uses the package stored under the inherited yearSubscriptionName. If offerings have not
     * loaded or lack that SKU, makePurchases receives null.
     */
    public void subscribeYearly(View view) {
        getEventLogger().logPurchaseButtonWasClicked(uuid);
        makePurchases(mViewModel.mPackagesHashMap.get(yearSubscriptionName));
    }

    /**
     * Picks the introductory price when it is non-empty, otherwise the original price. It shows
     * that value with a per-month figure from getDividedPrice using divisor 12.0. It returns early
     * if the yearly SKU is not in the map, and does nothing if the price view is null.
     */
    private void refreshYearlyPrice() {

        boolean hasIntroductoryPrice;

        if (mViewModel.mPackagesHashMap.containsKey(yearSubscriptionName)) {
            hasIntroductoryPrice = !mViewModel.mPackagesHashMap.get(yearSubscriptionName).getProduct().getIntroductoryPrice().isEmpty();
        } else {
            return;
        }

        if (yearPriceTextView != null) {
            refreshPriceInfo(
                    hasIntroductoryPrice ? mViewModel.mPackagesHashMap.get(yearSubscriptionName).getProduct().getIntroductoryPrice()
                            : mViewModel.mPackagesHashMap.get(yearSubscriptionName).getProduct().getOriginalPrice(),
                    AllPremiumPlansActivity.getDividedPrice(
                            hasIntroductoryPrice ? mViewModel.mPackagesHashMap.get(yearSubscriptionName).getProduct().getIntroductoryPrice()
                                    : mViewModel.mPackagesHashMap.get(yearSubscriptionName).getProduct().getOriginalPrice(),
                            12.0f
                    ), yearPriceTextView);
        }
    }

    /**
     * Updates only while the activity is running. An empty monthly value selects the format
     * without a month part; otherwise both values go into price_presenter.
     */
    private void refreshPriceInfo(String pricePerYear, String pricePerMonth, TextView textView) {
        if (isRunning()) {
            textView.setText(!pricePerMonth.isEmpty() ? getString(R.string.price_presenter, pricePerYear, pricePerMonth) : getString(R.string.price_presenter_without_month_value, pricePerYear));
        }
    }

    /**
     * Guarded by isRunning so a late offerings callback leaves an inactive screen untouched.
     */
    private void showPurchaseDetailsViews() {
        if (isRunning()) {
            premiumLoadingContainer.setVisibility(View.INVISIBLE);
            premiumPurchaseDetails.setVisibility(View.VISIBLE);
            premiumDetailReadFailed.setVisibility(View.INVISIBLE);
        }
    }

    private void showGetPurchaseDetailsFailedView() {
        // Also requires the loading and failure views to be bound, since offerings callbacks reach
        // here.
        if (isRunning() && premiumLoadingContainer != null && premiumDetailReadFailed != null) {
            premiumLoadingContainer.setVisibility(View.INVISIBLE);
            premiumPurchaseDetails.setVisibility(View.INVISIBLE);
            premiumDetailReadFailed.setVisibility(View.VISIBLE);
        }
    }

    private void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int color = R.color.colorPrimary;
            getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
        }
    }

    /**
     * Opens the full plan list; this page stays underneath it on the back stack.
     */
    private void showAllPlansActivity() {
        Intent intent = new Intent(this, AllPremiumPlansActivity.class);
        startActivity(intent);
    }
}
