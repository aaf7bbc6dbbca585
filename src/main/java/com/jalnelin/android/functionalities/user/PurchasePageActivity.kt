/*
 * Shows the yearly subscription offer with a close button and a link to the all-plans screen.
 * Views are bound in onCreate and updated through the overridden display callbacks. The price
 * comes from the yearly package's intro offer or, failing that, its base plan. The ACTIVATE_TRIAL
 * key lets a caller ask for a yearly purchase to start by itself once details are shown.
 * subscribeYearly is open, so a subclass can wrap every purchase path, the automatic one included.
 */
package com.jalnelin.android.functionalities.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalnelin.android.R
import com.revenuecat.purchases.Package

open class PurchasePageActivity : AbstractPremiumActivity() {

    companion object {
        /**
         * Intent extra key, also read by GoProActivity, that asks for an automatic yearly
         * purchase.
         */
        var ACTIVATE_TRIAL : String = "ACTIVATE_TRIAL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_page)
        premiumLoadingContainer = findViewById<View>(R.id.premiumLoadingContainer)
        premiumPurchaseDetails = findViewById<View>(R.id.premiumPurchaseDetails)
        premiumDetailReadFailed = findViewById<View>(R.id.premiumDetailReadFailed)
        // The cast throws ClassCastException if this id does not resolve to a TextView in the
        // layout.
        yearPriceTextView = findViewById<View>(R.id.pricePerYear) as TextView
        seeAllPlans = findViewById<View>(R.id.see_all_plans_tv) as TextView
        seeAllPlans.setOnClickListener { showAllPlansActivity() }
        // Subclasses can replace this listener after calling super.onCreate, as
        // PurchasePageActivityDialog does.
        findViewById<View>(R.id.close_activity_iv).setOnClickListener { finish() }
        eventLogger.logPurchaseScreenWasVisited(this.uuid)
        setStatusBarColor()
    }

    override fun refreshYearlyPrice(yearSubscription: Package) {
        val yearOption = yearSubscription.product.subscriptionOptions
        val introOffer = yearOption?.introOffer?.introPhase?.price?.formatted
        val basePlan = yearOption?.basePlan?.fullPricePhase?.price?.formatted
        // When both prices are null the method returns early, so the price text keeps whatever the
        // layout set.
        val priceString = introOffer ?: basePlan ?: return
        val pricePerMonth = AllPremiumPlansActivity.getDividedPrice(priceString, 12F)
        refreshPriceInfo(priceString, pricePerMonth, yearPriceTextView)
    }

    override fun showPurchaseDetailsViews() {
        // Runs before the isRunning check; the extra is removed once the purchase starts, so it
        // starts only once.
        checkIsAutoSubscribeIntent()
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

    private lateinit var premiumLoadingContainer: View
    private lateinit var premiumPurchaseDetails: View
    private lateinit var premiumDetailReadFailed: View
    private lateinit var yearPriceTextView: TextView
    private lateinit var seeAllPlans: TextView


    fun finishActivity(view: View?) {
        finish()
    }

    /**
     * Open so subclasses can wrap it. The null-view call from checkIsAutoSubscribeIntent also
     * dispatches to the override.
     */
    open fun subscribeYearly(view: View?) {
        val uuidToSend = this.uuid
        eventLogger.logPurchaseButtonWasClicked(uuidToSend)

        // A missing yearly package means the click is logged but no purchase starts.
        mViewModel.mPackagesHashMap[yearSubscriptionName]?.let { makePurchases(it, premiumPurchaseDetails) }
    }

    private fun refreshPriceInfo(priceYear: String, priceMonth: String, textView: TextView) {
        if (isRunning) {
            // A non-empty monthly value selects price_presenter with both prices; otherwise
            // price_presenter_without_month_value shows the yearly price alone.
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
     * No monthly price view exists on this page, so this override does nothing.
     */
    override fun refreshMonthlyPrice() {}

    private fun checkIsAutoSubscribeIntent() {
        // Both conditions must hold; a false extra stays on the intent and does nothing.
        if (intent.hasExtra(ACTIVATE_TRIAL) && intent.getBooleanExtra(ACTIVATE_TRIAL, false)) {
            intent.removeExtra(ACTIVATE_TRIAL)
            subscribeYearly(null)
        }
    }

    private fun showAllPlansActivity() {
        // Opens the all-plans screen on top of this one without finishing this page.
        startActivity(Intent(this, AllPremiumPlansActivity::class.java))
    }

    private fun setStatusBarColor() {
        val colorRes = R.color.colorPrimary
        // Paints the status bar with colorPrimary.
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }
}
