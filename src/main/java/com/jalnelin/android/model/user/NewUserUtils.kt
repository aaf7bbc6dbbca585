package com.jalnelin.android.model.user

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import io.reactivex.Observable

class NewUserUtils {
    companion object {
        /**
         * Emits whether the "pro" entitlement is active; a failed lookup ends in onError.
         */
        fun isUserPremium(): Observable<Boolean> = Observable.create { emitter ->
            Purchases.sharedInstance.getCustomerInfoWith({ error ->
                emitter.tryOnError(Throwable(error.message))
            }) { customerInfo ->
                emitter.onNext(customerInfo.entitlements["pro"]?.isActive == true)
            }
        }
    }
}
