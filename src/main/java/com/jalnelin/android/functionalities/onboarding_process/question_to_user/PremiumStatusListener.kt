/*
 * Maps a RevenueCat purchaser-info result onto the next onboarding screen: every callback starts
 * the intent from the activity's getNextIntent with the chosen categories, then finishes the
 * activity.
 */
package com.jalnelin.android.functionalities.onboarding_process.question_to_user

import com.jalnelin.android.logger.EventLogger
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener

class PremiumStatusListener(private val activity: QuestionToUserActivity, private val chosenCategories: List<String>): ReceivePurchaserInfoListener {
    override fun onError(error: PurchasesError) {
        activity.startActivity(activity.getNextIntent(false, true, chosenCategories))
        activity.finish()
    }

    override fun onReceived(purchaserInfo: PurchaserInfo) {
        try {
            // True is passed first only when a "pro" entitlement exists and is active; a present
            // but inactive one falls to the else branch.
            if (purchaserInfo.entitlements.get("pro") != null && purchaserInfo.entitlements["pro"]!!.isActive) {
                activity.startActivity(activity.getNextIntent(true, true, chosenCategories))
                activity.finish()
            } else {
                activity.startActivity(activity.getNextIntent(false, true, chosenCategories))
                activity.finish()
            }
        } catch (e: Exception) {
            // Any exception is handled like a non-pro result, so the flow still moves on before
            // the error is logged.
            activity.startActivity(activity.getNextIntent(false, true, chosenCategories))
            activity.finish()
            EventLogger.logError(e)
        }
    }
}
