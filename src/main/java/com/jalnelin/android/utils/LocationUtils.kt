/*
 * Returns a lowercase country code for the user. It prefers the country of the registered mobile
 * network and falls back to the device locale's country.
 */
package com.jalnelin.android.utils

import android.content.Context
import android.telephony.TelephonyManager
import com.jalnelin.android.application.JalneLinApplication
import com.jalnelin.android.logger.EventLogger
import java.util.Locale

class LocationUtils {
    companion object {
        fun getUserCountryCode(): String {
            val context = JalneLinApplication.getAppContext()
            return try {
                val tm: TelephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // networkCountryIso can be empty when no mobile network is available, and then the
                // locale country is used.
                tm.networkCountryIso.lowercase(Locale.ROOT).ifEmpty {
                    context.resources.configuration.locale.country.lowercase(Locale.ROOT)
                }
            } catch (ex: Exception) {
                EventLogger.logError(ex)
                context.resources.configuration.locale.country.lowercase(Locale.ROOT)
            }
        }
    }
}
