/*
 * Sends the user to a purchase screen and sets up a purchase button, based on RevenueCat customer
 * info and on trial eligibility from MainUtils. showPurchasePage and setPurchaseButtonText make
 * the same decision. A user who already bought the product named by the subscriptionYearName
 * string, or who is not trial eligible, gets the all-plans page or the unlock text, while an
 * eligible user gets the trial path. When the customer-info lookup fails or throws, trial
 * eligibility alone decides. requestNotificationPermission ties the notification permission
 * request to scheduling a trial-expiration notification.
 */
package com.jalnelin.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button

import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.functionalities.user.AllPremiumPlansActivity
import com.jalnelin.android.functionalities.user.GoProActivity
import com.jalnelin.android.functionalities.user.PurchasePageActivity
import com.jalnelin.android.infra.scheduler.JalneLinScheduler
import com.jalnelin.android.logger.EventLogger
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith

class PurchaseUtils {

    companion object {
        @JvmStatic
        fun getPurchaseActivity(): Class<*> = PurchasePageActivity::class.java

        @JvmStatic
        fun showPurchasePage(activity: Activity) {
            try {
                // The first lambda handles a failed lookup and the second handles a successful
                // one; both run after the lookup completes, so this method returns before any
                // screen starts.
                Purchases.sharedInstance.getCustomerInfoWith(
                    { error ->
                        if (MainUtils.isTrialEligibility(activity)) {
                            activity.startActivity(Intent(activity, GoProActivity::class.java))
                        } else {
                            showAllPremiumPlans(activity)
                        }
                    },
                    { info ->
                        if (info.allPurchaseDatesByProduct.containsKey(activity.resources.getString(R.string.subscriptionYearName)) || !MainUtils.isTrialEligibility(
                                activity
                            )
                        ) {
                            showAllPremiumPlans(activity)
                        } else {
                            activity.startActivity(Intent(activity, GoProActivity::class.java))
                        }
                    }
                )
            } catch (e: Exception) {
                EventLogger.logError(e)
                if (MainUtils.isTrialEligibility(activity)) {
                    activity.startActivity(Intent(activity, GoProActivity::class.java))
                } else {
                    showAllPremiumPlans(activity)
                }
            }
        }

        /**
         * Every branch makes the button visible; only the text differs, set to the unlock text for
         * users who are not eligible or who already subscribed, and left unchanged otherwise.
         */
        fun setPurchaseButtonText(context: Context, button: Button) {
            try {
                Purchases.sharedInstance.getCustomerInfoWith(
                    { error ->
                        if (MainUtils.isTrialEligibility(context)) {
                            button.visibility = View.VISIBLE
                        } else {
                            button.visibility = View.VISIBLE
                            button.text = (context.getString(R.string.get_pro_to_unlock_text))
                        }
                    },
                    { info ->
                        if (info.allPurchaseDatesByProduct.containsKey(context.resources.getString(R.string.subscriptionYearName)) || !MainUtils.isTrialEligibility(
                                context
                            )
                        ) {
                            button.visibility = View.VISIBLE
                            button.text = (context.getString(R.string.get_pro_to_unlock_text))
                        } else {
                            button.visibility = View.VISIBLE
                        }
                    }
                )
            } catch (e: Exception) {
                EventLogger.logError(e)
                if (MainUtils.isTrialEligibility(context)) {
                    button.visibility = View.VISIBLE
                } else {
                    button.visibility = View.VISIBLE
                    button.text = (context.getString(R.string.get_pro_to_unlock_text))
                }
            }
        }

        /**
         * SHOWING_TRIAL is always false from here, because trial-eligible users are sent to
         * GoProActivity instead.
         */
        private fun showAllPremiumPlans(activity: Activity) {
            activity.startActivity(
                Intent(activity, AllPremiumPlansActivity::class.java)
                    .putExtra("SHOWING_TRIAL", false)
            )
        }

        fun requestNotificationPermission(
            activity: AbstractJalneLinActivity,
            snackBarSourceView: View
        ) {
            // The lambda passed to the activity schedules the trial-expiration notification
            // through the JalneLinScheduler singleton; when it runs is decided by the activity's
            // requestNotificationPermission.
            activity.requestNotificationPermission(snackBarSourceView) {
                JalneLinScheduler.getInstance()
                    .setPushNotificationForTrialExpiration(activity)
            }
        }
    }
}
