/*
 * Logs a change to the active split tests. The log message becomes the item id, and a parameter
 * map holds the platform, theme, tester flag, country code and, when it is known, the app version.
 */
package com.jalnelin.android.logger.event

import com.jalnelin.android.application.JalneLinApplication
import com.jalnelin.android.utils.LocationUtils
import com.jalnelin.android.utils.MainUtils
import com.jalnelin.android.utils.ThemeUtils

import java.util.HashMap

class ActiveSplitTestEvent(logMessage: String?, uuid: String?, isTester: Boolean) : Event(uuid) {

    init {
        setItemId(logMessage)
        prepareAndSetParams(isTester)
    }

    override fun getDescription(): String =
        "Changed: Active split tests"

    private fun prepareAndSetParams(isTester: Boolean) {
        val params = HashMap<String, Any>()
        val context = JalneLinApplication.getAppContext()
        params["platform"] = "Android"
        // The theme value is read from the application context, not from an activity, so it can be
        // computed in the init block.
        params["colorScheme"] = ThemeUtils.getCurrentThemeValueToFirestore(context)
        params["isTester"] = isTester
        params["countryCode"] = LocationUtils.getUserCountryCode()
        val appVersion: String? = MainUtils.getAppVersionInFirestoreFormat(
            context
        )
        // The map holds non-null values, so a missing version leaves the key out instead of
        // storing null.
        if (appVersion != null) {
            params["appVersion"] = appVersion
        }
        setParams(params)
    }
}
