/*
 * Logs the restore click when the activity is an AbstractJalneLinActivity, then asks Purchases to
 * restore. A restore error and a result without an active pro entitlement lead to the same toast.
 */
package com.jalnelin.android.functionalities.user

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.functionalities.authorization.AuthorizationActivity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.restorePurchasesWith

/**
 * Restores the store purchases through RevenueCat. With an active "pro" entitlement the app
 * starts again from AuthorizationActivity; otherwise "no purchases found" is shown.
 */
object RestorePurchases {

    @JvmStatic
    fun restorePurchase(activity: Activity) {
        (activity as? AbstractJalneLinActivity)?.let { it.eventLogger.logRestorePurchaseClicked(it.uuid) }
        // The first lambda handles a restore error, and the trailing one receives the customer
        // info.
        Purchases.sharedInstance.restorePurchasesWith({ showNotFound(activity) }) { customerInfo ->
            if (customerInfo.entitlements["pro"]?.isActive == true) {
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an AuthorizationActivity
                // already in the task instead of stacking a new one.
                activity.startActivity(Intent(activity, AuthorizationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            } else {
                showNotFound(activity)
            }
        }
    }

    private fun showNotFound(activity: Activity) {
        Toast.makeText(activity, activity.getString(R.string.no_purchases_found), Toast.LENGTH_SHORT).show()
    }
}
