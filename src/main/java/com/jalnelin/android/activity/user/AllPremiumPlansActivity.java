/*
 * Shows the premium subscription plans, loads their prices from the RevenueCat Purchases client
 * and starts a purchase when the user picks a plan. Each onStart resets the view model's package
 * map and requests offerings; on success the packages of the default offering are stored by SKU,
 * then the monthly and yearly prices are written and the details panel replaces the loading view.
 * Lookups use the subscription names resolved by the base class, so a stored discount code
 * switches the yearly plan. UI writes are skipped unless isRunning is true, and getDividedPrice
 * turns a formatted price string into a per-month figure.
 */
package com.jalnelin.android.activity.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.Purchase;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.util.SpannableUtils;
import com.jalnelin.android.activity.web.WebViewActivity;
import com.jalnelin.android.infra.scheduler.JalneLinScheduler;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.model.event.EventLogger;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AllPremiumPlansActivity extends AbstractPremiumActivity {

    /**
     * Intent extra flag; only an explicit false switches the screen to the wording for users
     * without a trial.
     */
    public static final String SHOWING_TRIAL = "SHOWING_TRIAL";
    private View yearlyPromoPriceViewGroup;
    private View premiumLoadingContainer;
    private View premiumPurchaseDetails;
    private View premiumDetailReadFailed;
    private TextView yearPriceTextView;
    private TextView yearPromoPriceTextView;
    private TextView yearlyPricePerMonthTextView;
    private TextView yearlyPremiumDescriptionTextView;
    private TextView monthPriceTextView;
    private TextView perYearLabelTextView;

    /**
     * Obtained in onStart rather than onCreate, together with a fresh package map on each start.
     */
    private AllPremiumPlansViewModel mViewModel;
    /**
     * Captured in onCreate before any strike-through shrinks the text, so the no-promotion branch
     * can restore the original size.
     */
    private float defaultYearPriceTextSize;


    @Override
    protected void onStart() {
        super.onStart();
        mViewModel = ViewModelProviders.of(this).get(AllPremiumPlansViewModel.class);
        mViewModel.mPackagesHashMap = new HashMap<>();
        // Null is passed because the method takes a View only to match a click handler's signature
        // and never reads it.
        getAvailablePurchases(null);
    }


    public void getAvailablePurchases(View view) {
        // we are don't need view link that's why it is null
        try {
            // Results arrive through the listener; the catch below covers only exceptions thrown
            // while issuing the request.
            Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
                                                           @Override
                                                           public void onReceived(@NonNull Offerings offerings) {
                                                               // Only the offering with the identifier "default" is
                                                               // used; requireNonNull makes a missing one throw
                                                               // instead of passing null further.
                                                               Offering defaultOffering = offerings.get("default");
                                                               List<com.revenuecat.purchases.Package> availablePackages = Objects.requireNonNull(defaultOffering).getAvailablePackages();
                                                               if (!availablePackages.isEmpty()) {
                                                                   for (com.revenuecat.purchases.Package packaged : availablePackages) {
                                                                       // Keyed by SKU, which is what
                                                                       // monthlySubscriptionName and yearSubscriptionName
                                                                       // are matched against when showing prices and
                                                                       // buying.
                                                                       mViewModel.mPackagesHashMap.put(packaged.getProduct().getSku(), packaged);
                                                                   }
                                                                   // Prices are written before the details panel is
                                                                   // made visible, so it never appears with unfilled
                                                                   // price fields.
                                                                   refreshMonthlyPrice();
                                                                   refreshYearlyPrice();
                                                                   showPurchaseDetailsViews();
                                                               } else {
                                                                   showGetPurchaseDetailsFailedView();
                                                               }
                                                           }

                                                           @Override
                                                           public void onError(@NonNull PurchasesError error) {
                                                               // Shows the failed panel and logs the error message
                                                               // with the screen's uuid.
                                                               showGetPurchaseDetailsFailedView();
                                                               EventFactory.createEventLogger(getApplicationContext())
                                                                       .logPurchaseGetAvailablePurchaseError(error.getMessage(), getUuid());
                                                           }
                                                       }
            );
        } catch (Exception e) {
            // Here the failure is only logged; the loading and failed views are left as they are.
            EventLogger.logError(e);
            EventFactory.createEventLogger(getApplicationContext())
                    .logPurchaseGetAvailablePurchaseError(e.getMessage(), getUuid());
        }

    }

    public void makePurchases(com.revenuecat.purchases.Package packageToPay) {
        try {
            Purchases.getSharedInstance().purchasePackage(this, packageToPay , new MakePurchaseListener() {
                @Override
                public void onCompleted(@NonNull Purchase purchase, @NonNull PurchaserInfo purchaserInfo) {
                    // Success is decided by the "pro" entitlement being present and active, not by
                    // the purchase callback alone; otherwise nothing happens.
                    if (purchaserInfo.getEntitlements().get("pro") != null &&
                            purchaserInfo.getEntitlements().get("pro").isActive()) {
                        // Reference comparison against the package stored under the yearly name,
                        // so only a yearly purchase schedules the trial expiration notification.
                        if(packageToPay == mViewModel.mPackagesHashMap.get(yearSubscriptionName)) {
                            //If user made seccess purchase of yearly subscription push notification for trial expiration
                            JalneLinScheduler.getInstance().setPushNotificationForTrialExpiration(getApplicationContext());
                        }
                        purchaseSuccessHandler();
                    }
                }

                @Override
                public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                    // Reached for user cancellation as well as failures, and both are logged the
                    // same way.
                    EventFactory.createEventLogger(getApplicationContext())
                            .logPurchasePaymentError(error.getMessage(), getUuid());
                }
            });
        } catch (Exception e) {
            EventLogger.logError(e);
            EventFactory.createEventLogger(getApplicationContext())
                    .logPurchasePaymentError(e.getMessage(), getUuid());
        }

    }

    /**
     * Swaps the yearly header text and hides the yearly description for users who cannot get a
     * trial.
     */
    public void changeResourceFroNotTrialEligibleUser() {
        ((TextView) findViewById(R.id.year_subscription_header_tv)).setText(R.string.yearlyWithoutTrial);
        ((TextView) findViewById(R.id.yearlyPremiumDescriptionTextView)).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_plans_premium);
        premiumLoadingContainer = findViewById(R.id.premiumLoadingContainer);
        premiumPurchaseDetails = findViewById(R.id.premiumPurchaseDetails);
        premiumDetailReadFailed = findViewById(R.id.premiumDetailReadFailed);
        yearlyPromoPriceViewGroup = findViewById(R.id.promoYearlyPriceViewGroup);
        yearPriceTextView = findViewById(R.id.pricePerYear);
        yearPromoPriceTextView = findViewById(R.id.promoPricePerYear);
        yearlyPricePerMonthTextView = findViewById(R.id.yearlyPricePerMonth);
        yearlyPremiumDescriptionTextView = findViewById(R.id.yearlyPremiumDescriptionTextView);
        monthPriceTextView = findViewById(R.id.pricePerMonth);
        perYearLabelTextView = findViewById(R.id.perYearLabel);

        defaultYearPriceTextSize = yearPriceTextView.getTextSize();

        Intent intent = getIntent();
        // A missing extra defaults to true, so the trial wording is kept unless the caller passes
        // false.
        if (intent != null && intent.hasExtra(SHOWING_TRIAL) && !intent.getBooleanExtra(SHOWING_TRIAL, true)) {
            changeResourceFroNotTrialEligibleUser();
        }

        // uuid is inherited from the base activity and ties this visit to the later click and
        // purchase events.
        getEventLogger().logPurchaseScreenWasVisited(uuid);

        initClickableText();
        setStatusBarColor();
    }

    public void finishActivity(View v) {
        finish();
    }

    public void subscribeMonthly(View v) {
        getEventLogger().logPurchaseButtonWasClicked(uuid);
        // The map is empty until offerings arrive, so a tap before that passes null to
        // makePurchases.
        makePurchases(mViewModel.mPackagesHashMap.get(monthlySubscriptionName));
    }

    public void subscribeYearly(View v) {
        getEventLogger().logPurchaseButtonWasClicked(uuid);
        // yearSubscriptionName may hold the stored discount code, in which case that package is
        // bought.
        makePurchases(mViewModel.mPackagesHashMap.get(yearSubscriptionName));
    }

    private void refreshMonthlyPrice() {
        // Writes the monthly price only when a package with the monthly name was returned.
        if (monthPriceTextView != null && mViewModel.mPackagesHashMap.containsKey(monthlySubscriptionName)) {
            refreshPriceInfo(mViewModel.mPackagesHashMap.get(monthlySubscriptionName).getProduct().getOriginalPrice(), monthPriceTextView);
        }
    }

    private void refreshYearlyPrice() {
        if (mViewModel.mPackagesHashMap.containsKey(yearSubscriptionName)) {
            // A promotion is detected by a non-empty introductory price on the yearly product.
            boolean hasSubscriptionPromotion = !mViewModel.mPackagesHashMap.get(yearSubscriptionName).getProduct().getIntroductoryPrice().isEmpty();
            if (hasSubscriptionPromotion) {
                //Strike-through on regular price
                yearlyPromoPriceViewGroup.setVisibility(View.VISIBLE);
                // The regular yearly price is struck through and shrunk to the per-year label's
                // pixel size so the promotional price stands out.
                yearPriceTextView.setPaintFlags(yearPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                yearPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, perYearLabelTextView.getTextSize());
                // The per-month line is the introductory yearly price divided over 12 months;
                // without a promotion the original price is divided instead.
                refreshPriceInfo(getDividedPrice(mViewModel.mPackagesHashMap.get(yearSubscriptionName).getProduct().getIntroductoryPrice(), 12),
                        yearlyPricePerMonthTextView);
            } else {
                //Set normal ui without promo subscription
                yearlyPromoPriceViewGroup.setVisibility(View.GONE);
                // Clears only the strike-through bit, leaving the other paint flags intact.
                yearPriceTextView.setPaintFlags(yearPriceTextView.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                yearPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultYearPriceTextSize);
                refreshPriceInfo(getDividedPrice(mViewModel.mPackagesHashMap.get(yearSubscriptionName).getProduct().getOriginalPrice(), 12),
                        yearlyPricePerMonthTextView);
            }

            // The promo price field is written even without a promotion, then holding the empty
            // introductory price, but its group is hidden in that case.
            if (yearPromoPriceTextView != null) {
                refreshPriceInfo(mViewModel.mPackagesHashMap.get(yearSubscriptionName).getProduct().getIntroductoryPrice(), yearPromoPriceTextView);
            }

            if (yearPriceTextView != null) {
                refreshPriceInfo(mViewModel.mPackagesHashMap.get(yearSubscriptionName).getProduct().getOriginalPrice(), yearPriceTextView);
            }
            // Uses the same promotion flag so the description matches the prices shown.
            setYearlyPremiumDescriptionText(hasSubscriptionPromotion);
        }
    }

    private void setYearlyPremiumDescriptionText(boolean hasSubscriptionPromotion) {
        if (hasSubscriptionPromotion) {
            // The string resource receives the introductory price first and the original price
            // second.
            yearlyPremiumDescriptionTextView.setText((getString(
                    R.string.yearlyPromoSubscriptionDescription,
                    mViewModel.mPackagesHashMap.get(yearSubscriptionName).getProduct().getIntroductoryPrice(),
                    mViewModel.mPackagesHashMap.get(yearSubscriptionName).getProduct().getOriginalPrice())));

        } else {
            yearlyPremiumDescriptionTextView.setText(R.string.yearlySubscriptionDescription);
        }
    }

    private void refreshPriceInfo(String price, TextView priceTextView) {
        // Skips writes once the activity is destroyed, since the price callbacks can arrive after
        // that.
        if (isRunning()) {
            priceTextView.setText(price);
        }
    }

    /**
     * Splits a formatted price into prefix, number and suffix, divides the number and reassembles
     * it. For "$99.00" and 12: "$" becomes the prefix, digits give "99.00", 99.00/12 = 8.25, and
     * the result is "$8.25". For "1,234.56 HRK": "1.234.56" is built with ',' then '.' recorded as
     * separators, becomes "1234.56", and the result is "102.88 HRK". Returns "" when no number can
     * be parsed, including for an empty string; price must not be null.
     */
    public static String getDividedPrice(String price, float divider) {
        StringBuilder priceBuilder = new StringBuilder();
        Character dotDelimiter = null;
        Character commaDelimiter = null;

        String priceWithDotDelimiter = "";
        String pricePrefix = "";
        String priceSuffix = "";

        // Each digit is appended to the number; a non-digit is a separator if it lies between
        // digits, a prefix before the first digit and a suffix otherwise.
        for (int i = 0; i < price.length(); i++) {
            Character ch = price.charAt(i);
            Character chPlus1 = (i + 1) < price.length() ? price.charAt(i + 1) : null;

            try {
                Integer.parseInt(Character.toString(ch));
                priceWithDotDelimiter += ch;
            } catch (NumberFormatException e) {
                if (chPlus1 != null) {
                    try {
                        Integer.parseInt(chPlus1.toString());
                        if (!priceWithDotDelimiter.isEmpty()) {
                            // Every separator is first written as '.', so the string can later be
                            // split without knowing which symbol the price used.
                            priceWithDotDelimiter += ".";
                            if (dotDelimiter == null) {
                                dotDelimiter = ch;
                            } else {
                                commaDelimiter = ch;
                            }
                        } else {
                            //Its something like $99.00
                            //This is a character before the first number
                            pricePrefix += ch;
                        }
                    } catch (NumberFormatException ex) {
                        if (!priceWithDotDelimiter.isEmpty()) {
                            //Its this case 99.00HRK
                            priceSuffix += ch;
                        } else {
                            //Its this case HRK 99.00
                            pricePrefix += ch;
                        }
                    }
                } else {
                    //This an character after the last number
                    priceSuffix += ch;

                }
            }

        }

        //REmoving comma deliminiter
        if (dotDelimiter != null) {
            // The backslash makes the regex match a literal dot.
            String[] splitedPrices = priceWithDotDelimiter.split("\\" + ".");
            priceWithDotDelimiter = "";
            for (int i = 0; i < splitedPrices.length; i++) {
                String priceSplit = splitedPrices[i];
                // The last group becomes the fraction unless the same separator was seen twice, as
                // in "1,234,567", where all groups are joined into one whole number.
                if (dotDelimiter != commaDelimiter && i == splitedPrices.length - 1) {
                    priceWithDotDelimiter += "." + priceSplit;
                } else {
                    priceWithDotDelimiter += priceSplit;
                }
            }
        }

        try {
            Float calcDivider = Float.valueOf(priceWithDotDelimiter) / divider;
            // Formatted with the default locale, so the decimal mark follows the device language,
            // for example "8,25" instead of "8.25".
            priceWithDotDelimiter = String.format(Locale.getDefault(), "%.2f", calcDivider);

            priceBuilder.append(pricePrefix);
            priceBuilder.append(priceWithDotDelimiter);
            priceBuilder.append(priceSuffix);
            return priceBuilder.toString();
        } catch (NumberFormatException e) {
            //No valid number retrieved from the price string
        }
        // Reached only when the cleaned digits do not parse as a float.
        return "";
    }

    private void showPurchaseDetailsViews() {
        if (isRunning()) {
            // INVISIBLE rather than GONE keeps the loading view's space in the layout.
            premiumLoadingContainer.setVisibility(View.INVISIBLE);
            premiumPurchaseDetails.setVisibility(View.VISIBLE);
        }
    }

    private void showGetPurchaseDetailsFailedView() {
        // Null checks allow this to run from the offerings callback even if the views were never
        // found.
        if (isRunning() && premiumLoadingContainer != null && premiumDetailReadFailed != null) {
            premiumLoadingContainer.setVisibility(View.INVISIBLE);
            premiumDetailReadFailed.setVisibility(View.VISIBLE);
        }
    }

    private void initClickableText() {
        TextView descriptionLabel = findViewById(R.id.allPlansDescription);

        String label = getString(R.string.allPlansDescription);
        String termsOfServiceTarget = getString(R.string.termsAndServiceClickablePart);
        String privacyPolicyTarget = getString(R.string.privacyPolicyClickablePart);
        // The looked-up string is not used.
        getString(R.string.hrPrivacyPolicyLink);
        int defaultTextColor = descriptionLabel.getCurrentTextColor();

        ClickableSpan tosClick = new ClickableSpan() {
            public void onClick(View view) {
                goToTermsOfService();
            }
        };

        ClickableSpan ppClick = new ClickableSpan() {
            public void onClick(View view) {
                goToPrivacyPolicy();
            }
        };

        // The targets and spans are passed in matching order, so the terms text opens the terms
        // page and the policy text opens the privacy page.
        SpannableString hyperlinkableText = SpannableUtils.makeTextClickable(
                label,
                new String[]{termsOfServiceTarget, privacyPolicyTarget},
                new ClickableSpan[]{tosClick, ppClick},
                defaultTextColor);

        descriptionLabel.setText(hyperlinkableText);
        // Without LinkMovementMethod the TextView would not deliver taps to the clickable spans.
        descriptionLabel.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void setStatusBarColor() {
        // The color is applied only on API 23 (M) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarColor = R.color.standardHeaderBackground;
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }
    }

    private void goToTermsOfService() {
        Intent webViewActivityIntent = new Intent(this, WebViewActivity.class);
        // WebViewActivity receives the page address under the "URL" extra.
        webViewActivityIntent.putExtra("URL", getResources().getString(R.string.hrTermsOfServiceLink));
        startActivity(webViewActivityIntent);
    }

    private void goToPrivacyPolicy() {
        Intent webViewActivityIntent = new Intent(this, WebViewActivity.class);
        webViewActivityIntent.putExtra("URL", getResources().getString(R.string.hrPrivacyPolicyLink));
        startActivity(webViewActivityIntent);
    }
}
