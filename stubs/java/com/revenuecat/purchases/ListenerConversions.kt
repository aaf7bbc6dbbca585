// Stand-in for RevenueCat's Kotlin callback helpers (com.revenuecat:purchases ListenerConversions):
// answers come on the main looper, as the SDK delivers them. Billing: purchases end cancelled.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreTransaction

fun Purchases.getCustomerInfoWith(onError: (error: PurchasesError) -> Unit = {}, onSuccess: (customerInfo: CustomerInfo) -> Unit) {
    post { onSuccess(customerInfo()) }
}

fun Purchases.getOfferingsWith(onError: (error: PurchasesError) -> Unit = {}, onSuccess: (offerings: Offerings) -> Unit) {
    val offerings = offerings()
    post {
        if (offerings == null) onError(PurchasesError(PurchasesErrorCode.ConfigurationError, "no offerings file"))
        else onSuccess(offerings)
    }
}

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit = { _, _ -> },
    onSuccess: (purchase: StoreTransaction?, customerInfo: CustomerInfo) -> Unit
) {
    // The activity in purchaseParams goes unused and no store screen opens, unlike the SDK, which
    // launches its billing flow on that activity.
    purchaseAttempts.add(purchaseParams.packageToPurchase.product.id)
    post { onError(PurchasesError(PurchasesErrorCode.PurchaseCancelledError), true) }
}

fun Purchases.restorePurchasesWith(onError: (error: PurchasesError) -> Unit = {}, onSuccess: (customerInfo: CustomerInfo) -> Unit) {
    post { onSuccess(customerInfo()) }
}
