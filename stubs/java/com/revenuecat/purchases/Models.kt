// Stand-in for RevenueCat's data classes (com.revenuecat:purchases): customer info, entitlements,
// offerings, packages and errors, with only the members the app reads.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct
import java.util.Date

class CustomerInfo(val entitlements: EntitlementInfos, val allPurchaseDatesByProduct: Map<String, Date?>)

/** The SDK 4 name of CustomerInfo, still used by older screens. */
class PurchaserInfo(val entitlements: EntitlementInfos, val allPurchaseDatesByProduct: Map<String, Date?>)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class EntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val productIdentifier: String,
    val originalPurchaseDate: Date,
    val expirationDate: Date?
)

class Offerings(val all: Map<String, Offering>) {
    operator fun get(identifier: String): Offering? = all[identifier]
}

class Offering(val identifier: String, val availablePackages: List<Package>)

class Package(val product: StoreProduct)

enum class PurchasesErrorCode(val description: String) {
    PurchaseCancelledError("Purchase was cancelled."),
    ConfigurationError("There is an issue with your configuration. Check the underlying error for more details.")
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String = code.description
}
