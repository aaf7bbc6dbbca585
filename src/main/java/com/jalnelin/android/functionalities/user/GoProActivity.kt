/*
 * Shows one yearly subscription offer: it fills in the yearly price and switches between the
 * loading, details and failure views in the overridden display callbacks. onCreate binds the views
 * before logging the visit, so those callbacks can use them. A purchase starts either from the
 * yearly button or on its own when the launching intent carries ACTIVATE_TRIAL set to true. Either
 * way, the yearly package is looked up in the shared view model's map and passed to makePurchases.
 */
package com.jalnelin.android.functionalities.user

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalnelin.android.R
import com.revenuecat.purchases.Package

class GoProActivity : AbstractPremiumActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_go_pro)
        initViews()
        eventLogger.logPurchaseScreenWasVisited(this.uuid)
        setStatusBarColor()
    }

    override fun refreshYearlyPrice(yearSubscription: Package) {
        val yearOption = yearSubscription.product.subscriptionOptions
        // Prefers the intro offer's intro price over the base plan's. If neither exists it falls
        // back to an empty string, so the text is still rewritten.
        val priceString =
            (yearOption?.introOffer?.introPhase?.price?.formatted
                ?: yearOption?.basePlan?.fullPricePhase?.price?.formatted) ?: ""
        // Splits the yearly price string over 12 months; if the result is empty, refreshPriceInfo
        // falls back to the format without a monthly value.
        val pricePerMonth = AllPremiumPlansActivity.getDividedPrice(priceString, 12F)
        refreshPriceInfo(priceString, pricePerMonth, yearPriceTextView)
    }

    override fun showPurchaseDetailsViews() {
        // Runs before the isRunning check; the extra is removed once the purchase starts, so it
        // starts only once.
        checkIsAutoSubscribeIntent()
        // Visibility changes only while isRunning is true; otherwise the views keep their current
        // state.
        if (isRunning) {
            premiumLoadingContainer.visibility = View.INVISIBLE
            premiumPurchaseDetails.visibility = View.VISIBLE
            premiumDetailReadFailed.visibility = View.INVISIBLE
        }
    }

    override fun showGetPurchaseDetailsFailedView() {
        if (isRunning) {
            premiumLoadingContainer.visibility = View.INVISIBLE
            premiumPurchaseDetails.visibility = View.INVISIBLE
            premiumDetailReadFailed.visibility = View.VISIBLE
        }
    }

    /**
     * Bound in initViews during onCreate; reading any of these before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var premiumLoadingContainer: View
    private lateinit var premiumPurchaseDetails: View
    private lateinit var premiumDetailReadFailed: View
    private lateinit var yearPriceTextView: TextView

    private fun initViews() {
        premiumLoadingContainer = findViewById(R.id.premiumLoadingContainer)
        premiumPurchaseDetails = findViewById(R.id.premiumPurchaseDetails)
        premiumDetailReadFailed = findViewById(R.id.premiumDetailReadFailed)
        yearPriceTextView = findViewById(R.id.pricePerYear)
    }

    /**
     * The View argument is ignored.
     */
    fun finishActivity(view: View?) {
        finish()
    }

    fun subscribeYearly(view: View?) {
        val uuidToSend = this.uuid
        eventLogger.logPurchaseButtonWasClicked(uuidToSend)

        // If no package is stored under yearSubscriptionName, nothing is bought, though the click
        // has already been logged.
        mViewModel.mPackagesHashMap[yearSubscriptionName]?.let { makePurchases(it, premiumPurchaseDetails) }
    }

    private fun refreshPriceInfo(priceYear: String, priceMonth: String, textView: TextView) {
        if (isRunning) {
            // A non-empty monthly value fills price_presenter with both prices; an empty one uses
            // price_presenter_without_month_value with the yearly price only.
            val text = if (priceMonth.isNotEmpty()) getString(
                R.string.price_presenter,
                priceYear,
                priceMonth
            )
            else getString(R.string.price_presenter_without_month_value, priceYear)
            textView.text = text
        }
    }

    /**
     * This screen has no monthly price view, so there is nothing to refresh.
     */
    override fun refreshMonthlyPrice() {}

    private fun checkIsAutoSubscribeIntent() {
        // An extra that is present but false stays on the intent and triggers nothing.
        if (intent.hasExtra(PurchasePageActivity.ACTIVATE_TRIAL)
            && intent.getBooleanExtra(PurchasePageActivity.ACTIVATE_TRIAL, false)
        ) {
            intent.removeExtra(PurchasePageActivity.ACTIVATE_TRIAL)
            subscribeYearly(null)
        }
    }

    private fun setStatusBarColor() {
        val colorRes = R.color.colorPrimary
        // Sets the status bar to colorPrimary to match the screen.
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }
}
