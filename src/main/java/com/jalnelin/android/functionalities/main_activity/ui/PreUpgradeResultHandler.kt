/*
 * Purchase error callback that does not read the PurchasesError and instead opens a purchase
 * screen chosen by trial eligibility.
 */
package com.jalnelin.android.functionalities.main_activity.ui

import android.app.Activity
import android.content.Intent
import com.jalnelin.android.functionalities.user.AllPremiumPlansActivity
import com.jalnelin.android.functionalities.user.PurchasePageActivity
import com.jalnelin.android.utils.MainUtils
import com.revenuecat.purchases.PurchasesError

internal class PreUpgradeResultHandler(
    private val activity: Activity,
    private val mainActivity: MainUserActivity,
    private val activateTrial: Boolean
) : (PurchasesError) -> Unit {

    override fun invoke(error: PurchasesError) {
        // When eligible, PurchasePageActivity opens with activateTrial passed through; otherwise
        // AllPremiumPlansActivity opens with SHOWING_TRIAL set to false. The Intent is built from
        // activity but started by mainActivity.
        if (MainUtils.isTrialEligibility(activity)) {
            mainActivity.startActivity(
                Intent(activity, PurchasePageActivity::class.java)
                    .putExtra(PurchasePageActivity.ACTIVATE_TRIAL, activateTrial)
            )
        } else {
            mainActivity.startActivity(
                Intent(activity, AllPremiumPlansActivity::class.java)
                    .putExtra("SHOWING_TRIAL", false)
            )
        }
    }
}
