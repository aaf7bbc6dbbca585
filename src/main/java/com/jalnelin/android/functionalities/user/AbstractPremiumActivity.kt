/*
 * Runs the premium purchase screens on top of RevenueCat: it loads the packages of the "default"
 * offering, lets subclasses show their prices, and starts purchases. onCreate clears the package
 * map in the view model and starts an asynchronous trial-eligibility check. onStart fetches the
 * offering and refills that map by product id, which the trial-notification check later compares
 * against. A purchase that leaves the "pro" entitlement active may request notification permission
 * and then returns to AuthorizationActivity. The onboarding helpers load user private data off the
 * main thread, mark onboarding done if needed, then navigate or run a callback.
 */
package com.jalnelin.android.functionalities.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.OnboardingStatus
import com.jalnelin.android.firestore.models.UserPrivateData
import com.jalnelin.android.functionalities.authorization.AuthorizationActivity
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.utils.MainUtils
import com.jalnelin.android.utils.PurchaseUtils
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseWith
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class AbstractPremiumActivity : AbstractJalneLinActivity() {

    /**
     * Scoped by viewModels(), so the package map and trial flag survive configuration changes;
     * onCreate clears the map each time the activity is created.
     */
    val mViewModel: AllPremiumPlansViewModel by viewModels()
    /**
     * Set true in onStart and false only in onDestroy, so it stays true while the activity is
     * stopped.
     */
    protected var isRunning = false
        private set

    /**
     * Assigned from string resources in onCreate and used as product-id keys into the package map;
     * reading them before onCreate throws.
     */
    protected lateinit var monthlySubscriptionName: String
    protected lateinit var yearSubscriptionName: String

    abstract fun showPurchaseDetailsViews()

    abstract fun showGetPurchaseDetailsFailedView()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Clear the cached packages before they are loaded again
        mViewModel.mPackagesHashMap.clear()
        // The result arrives later through a callback, so the flag may still hold its previous
        // value when a purchase starts.
        setUserEligibleForTrial()

        monthlySubscriptionName = this.resources.getString(R.string.subscriptionMonthName)
        yearSubscriptionName = this.resources.getString(R.string.subscriptionYearName)
    }

    override fun onStart()
    {
        super.onStart()
        isRunning = true
        // The offering is fetched again each time the activity becomes visible; the view argument
        // is unused, so null is passed.
        getAvailablePurchases(null)
    }

    public override fun onDestroy()
    {
        super.onDestroy()
        isRunning = false
    }

    /**
     *  Gets the available packages of the "default" offering and caches them by product id.
     *  This will be used in further checkouts
     */
    fun getAvailablePurchases(view: View?)
    {
        // Only catches exceptions thrown while starting the request; failures reported by
        // RevenueCat go to the error callback above.
        try {
            Purchases.sharedInstance.getOfferingsWith(
                { error ->
                    run {
                        showGetPurchaseDetailsFailedView()
                        EventFactory.createEventLogger(this)
                            .logPurchaseGetAvailablePurchaseError(
                                error.message, this.uuid)
                    }
                }) { offerings ->
                val offering = offerings["default"]
                val availablePackages = offering?.availablePackages
                // A missing "default" offering and an empty package list both show the failure
                // view.
                if (availablePackages.isNullOrEmpty()) {
                    showGetPurchaseDetailsFailedView()
                } else {
                    // A package whose product id is already cached replaces the earlier entry.
                    for (p in availablePackages) {
                        mViewModel.mPackagesHashMap[p.product.id] = p
                    }

                    // The monthly hook runs even if no monthly product was cached, while the
                    // yearly hook runs only when the yearly id is in the map.
                    refreshMonthlyPrice()

                    val p = mViewModel.mPackagesHashMap[yearSubscriptionName]
                    p?.let {
                        refreshYearlyPrice(p)
                    }

                    showPurchaseDetailsViews()
                }
            }
        }
        catch (e: Exception){
            EventLogger.logError(e)
        }
    }

    abstract fun refreshMonthlyPrice()

    abstract fun refreshYearlyPrice(yearSubscription: Package)

    /**
     * Logs the purchase and returns to the authorization screen, clearing the activities above it
     */
    private fun purchaseSuccessHandler(){
        EventFactory.createEventLogger(this).logPurchase(uuid)

        // With FLAG_ACTIVITY_CLEAR_TOP, if AuthorizationActivity is already in the task, the
        // activities above it are finished.
        startActivity(Intent(this, AuthorizationActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /**
     * Saves if the current user is eligible for trial
     */
    private fun setUserEligibleForTrial(){
        try {
            Purchases.sharedInstance.getCustomerInfoWith(
                { error ->
                    run {
                        // Failure defaults to eligible; on success the user is eligible only when
                        // the customer info has no purchase date for the yearly product id, so any
                        // earlier yearly purchase removes eligibility.
                        mViewModel.isUserEligibleForTrial = true
                        EventLogger.logErrorMessage(error.message)
                    }
                }) { customerInfo ->
                mViewModel.isUserEligibleForTrial = (!customerInfo.allPurchaseDatesByProduct.containsKey(resources.getString(R.string.subscriptionYearName)))
            }
        }
        catch (e: Exception){
            EventLogger.logError(e)
            // The same eligible default applies when the call throws.
            mViewModel.isUserEligibleForTrial = true
        }
    }

    /**
     * Makes purchases through RevenueCat
     */
    fun makePurchases(packageToPay: Package, snackBarSourceView: View) {
        try {
            Purchases.sharedInstance.purchaseWith(
                PurchaseParams.Builder(this as Activity, packageToPay).build(),
                { error, userCancelled ->
                    run {
                        // Cancellation is not handled separately, so a user cancelling is logged
                        // as a payment error too.
                        EventFactory.createEventLogger(this)
                            .logPurchasePaymentError(
                                error.message, this.uuid)
                    }
                }) { _, customerInfo ->
                val entitlement = customerInfo.entitlements["pro"]
                // If the "pro" entitlement is missing or inactive after the purchase, nothing
                // further happens and nothing is logged.
                if (entitlement != null && entitlement.isActive) {
                    setNotificationOnTrialIfNeeded(packageToPay, snackBarSourceView)
                    purchaseSuccessHandler()
                }
            }
        }
        catch (e: Exception){
            EventLogger.logError(e)
        }
    }

    fun nextActivityForOnboarding(){
        // User data loads on the io scheduler and its result is handled on the main thread.
        val observable = UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(
            { userPrivateData ->
                tryFinishOnboarding(userPrivateData)
                // The flag passed to getNextIntent is true for three or more chosen categories: 3
                // gives true, 2 gives false.
                val shouldNavigateToWheelOfFrustration = userPrivateData.chosenCategories.size >= 3
                // onboardingStatus is read after tryFinishOnboarding, so it is already Done here.
                startActivity(getNextIntent(true, userPrivateData.onboardingStatus, false, shouldNavigateToWheelOfFrustration))
                finish() },
            { t -> run {
                EventLogger.logErrorMessage(t.message)
                // On a load error, navigation proceeds as if onboarding were still InProgress.
                startActivity(getNextIntent(true, OnboardingStatus.InProgress.toString(), false, false))
                finish() }
            }
        )
    }

    fun finishOnboardingIfNeededAndCallFunction(functionToCall: () -> Unit) {
        val observable = UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(
            { userPrivateData ->
                tryFinishOnboarding(userPrivateData)
                // Runs after the data loads. On error it is logged and the passed function
                // still runs.
                functionToCall()
            },
            { e -> run {
                EventLogger.logErrorMessage(e.message)
                functionToCall() } }
        )
    }

    private fun tryFinishOnboarding(userPrivateData: UserPrivateData) {
        // Any status other than Done, compared as strings, triggers completion; a Done status
        // skips the logging and the save.
        if(userPrivateData.onboardingStatus != OnboardingStatus.Done.toString()){
            eventLogger.logUserCompletedRegistration(uuid)
            MainUtils.saveFinishedOnboardingTimestamp(this, System.currentTimeMillis())
            // Changes the passed object in place, so the caller sees Done, then persists it.
            userPrivateData.onboardingStatus = OnboardingStatus.Done.toString()
            UserPrivateRepository.saveUserPrivateData(userPrivateData)
        }
    }

    private fun setNotificationOnTrialIfNeeded(packageToPay: Package, snackBarSourceView: View) {
        // Applies only to the cached yearly package, and only when both the view model flag and
        // MainUtils.isTrialEligibility allow a trial.
        if (packageToPay == mViewModel.mPackagesHashMap[yearSubscriptionName] &&
            mViewModel.isUserEligibleForTrial &&
            MainUtils.isTrialEligibility(this)) {
                PurchaseUtils.requestNotificationPermission(this, snackBarSourceView)
        }
    }

}
