/*
 * Logs the first time the app is opened. No item id is set, and the params hold the platform,
 * theme, country code, app version if known and a tester flag.
 */
package com.jalnelin.android.logger.event

import com.jalnelin.android.application.JalneLinApplication
import com.jalnelin.android.utils.LocationUtils
import com.jalnelin.android.utils.MainUtils
import com.jalnelin.android.utils.ThemeUtils

import java.util.HashMap

class FirstOpenAppEvent(uuid: String?)  : Event(uuid) {

    init {
        setItemId(null)
        prepareAndSetParams()
    }

    override fun getDescription(): String =
        "First App Open"

    private fun prepareAndSetParams() {
        val params = HashMap<String, Any>()
        val context = JalneLinApplication.getAppContext()
        params["platform"] = "Android"
        params["colorScheme"] = ThemeUtils.getCurrentThemeValueToFirestore(context)
        // The tester flag is always false here, unlike the other events that build the same params
        // and take the flag from the caller.
        params["isTester"] = false
        params["countryCode"] = LocationUtils.getUserCountryCode()
        val appVersion: String? = MainUtils.getAppVersionInFirestoreFormat(
            context
        )
        if (appVersion != null) {
            params["appVersion"] = appVersion
        }
        setParams(params)
    }
}
