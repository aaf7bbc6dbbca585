// Stand-in for RevenueCat's store models (com.revenuecat.purchases.models): a product with its base
// plan and intro offer prices (an intro offer: full price after the intro phase, and the intro price), and the (never completed) store transaction type.
package com.revenuecat.purchases.models

class StoreProduct(val id: String, val subscriptionOptions: SubscriptionOptions?)

class SubscriptionOptions(val basePlan: SubscriptionOption?, val introOffer: SubscriptionOption?)

class SubscriptionOption(val fullPricePhase: PricingPhase?, val introPhase: PricingPhase? = null)

class PricingPhase(val price: Price)

class Price(val formatted: String)

class StoreTransaction
