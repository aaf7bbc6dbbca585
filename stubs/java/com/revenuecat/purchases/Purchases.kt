// Stand-in for RevenueCat's Purchases SDK (com.revenuecat:purchases): billing, so it answers unpaid.
// Offerings come from stubs/revenuecat-offerings.properties (system property `revenuecat.offerings`
// names another file; else the class path resource revenuecat-offerings.properties; else the file is
// looked for in stubs/ above the working folder). A purchase always ends cancelled, restore finds
// nothing, and customer info holds only what a test granted with grantEntitlementForTest.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.models.SubscriptionOptions
import java.io.File
import java.io.InputStream
import java.util.Date
import java.util.Properties
import java.util.UUID

class Purchases private constructor(private val context: Context, val apiKey: String) {

    var appUserID: String = anonymousID()
        private set

    /** Subscriber attributes given to the SDK ($email, $androidId), as tests can read them. */
    val attributes = HashMap<String, String?>()

    /** Product ids of the purchases that were started (none completes). */
    val purchaseAttempts = ArrayList<String>()

    fun logIn(newAppUserID: String) {
        appUserID = newAppUserID
    }

    fun logOut() {
        appUserID = anonymousID()
    }

    @JvmOverloads
    fun identify(newAppUserID: String, listener: ReceivePurchaserInfoListener? = null) {
        logIn(newAppUserID)
        listener?.let { getPurchaserInfo(it) }
    }

    fun reset() = logOut()

    fun collectDeviceIdentifiers() {
        attributes["\$androidId"] = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun setEmail(email: String?) {
        attributes["\$email"] = email
    }

    fun getPurchaserInfo(listener: ReceivePurchaserInfoListener) {
        post { listener.onReceived(PurchaserInfo(entitlementInfos(), purchaseDates())) }
    }

    fun restorePurchases(listener: ReceivePurchaserInfoListener) = getPurchaserInfo(listener)

    internal fun customerInfo() = CustomerInfo(entitlementInfos(), purchaseDates())

    internal fun offerings(): Offerings? {
        val stream = offeringsFile() ?: return null
        val props = Properties().apply { stream.use { load(it) } }
        val packages = props.getProperty("products", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }.map { id ->
            val intro = props.getProperty("$id.intro")?.let { SubscriptionOption(PricingPhase(Price(props.getProperty("$id.price"))), PricingPhase(Price(it))) }
            Package(StoreProduct(id, SubscriptionOptions(SubscriptionOption(PricingPhase(Price(props.getProperty("$id.price")))), intro)))
        }
        return Offerings(mapOf("default" to Offering("default", packages)))
    }

    internal fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    private fun anonymousID() = "\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "")

    private fun entitlementInfos() = EntitlementInfos(grants.mapValues { (id, grant) ->
        EntitlementInfo(id, true, grant.first, grant.second, null)
    })

    private fun purchaseDates(): Map<String, Date?> = grants.values.associate { it.first to it.second }

    private fun offeringsFile(): InputStream? {
        System.getProperty("revenuecat.offerings")?.let { return File(it).inputStream() }
        javaClass.classLoader?.getResourceAsStream("revenuecat-offerings.properties")?.let { return it }
        var dir: File? = File(System.getProperty("user.dir") ?: ".").absoluteFile
        while (dir != null) {
            val file = File(dir, "stubs/revenuecat-offerings.properties")
            if (file.isFile) return file.inputStream()
            dir = dir.parentFile
        }
        return null
    }

    companion object {
        private var instance: Purchases? = null

        /** Entitlement id -> (product id, purchase date); only tests add to it. */
        private val grants = HashMap<String, Pair<String, Date>>()

        @JvmStatic
        var debugLogsEnabled = false

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException(
                "There is no singleton instance. Make sure you configure Purchases before trying to get the default instance.")

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration.context.applicationContext, configuration.apiKey).also { instance = it }

        /** For tests only: makes the entitlement active, as if productId had been bought now. */
        @JvmStatic
        fun grantEntitlementForTest(entitlementId: String, productId: String) {
            grants[entitlementId] = productId to Date()
        }

        /** For tests only: takes back every granted entitlement. */
        @JvmStatic
        fun revokeEntitlementsForTest() = grants.clear()
    }
}

class PurchasesConfiguration(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class PurchaseParams(val activity: Activity, val packageToPurchase: Package) {
    class Builder(private val activity: Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(activity, packageToPurchase)
    }
}
