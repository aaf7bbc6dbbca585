/*
 * Holds purchasable RevenueCat packages keyed by string, plus a trial-eligibility flag that starts
 * true.
 */
package com.jalnelin.android.functionalities.user

import androidx.lifecycle.ViewModel
import com.revenuecat.purchases.Package

class AllPremiumPlansViewModel : ViewModel() {
    var mPackagesHashMap = HashMap<String, Package>()
    var isUserEligibleForTrial: Boolean = true
}
