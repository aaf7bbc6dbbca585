/*
 * Looks up the device advertising ID off the main thread and passes it to MainUtils.setAAID on the
 * main thread. Errors from the lookup are logged through EventLogger instead of thrown.
 */
package com.jalnelin.android.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.jalnelin.android.logger.EventLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AdvertisingIdUtils {
    companion object {
        fun getAdId(context: Context) {
            // getAdvertisingIdInfo blocks, so the callable runs on the io scheduler. Results are
            // then moved back to the main thread for the callbacks.
            val getAdIdObservable = Observable.fromCallable {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            getAdIdObservable.subscribe(
                { advertisingIdInfo ->
                    if (advertisingIdInfo != null) {
                        MainUtils.setAAID(context, advertisingIdInfo.getId())
                    }
                },
                { error ->
                    EventLogger.logErrorMessage(error.message)
                }
            )
        }
    }
}
