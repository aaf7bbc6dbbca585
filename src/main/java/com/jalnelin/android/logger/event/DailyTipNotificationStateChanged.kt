/*
 * Logs that push notifications for daily tips were switched on or off.
 */
package com.jalnelin.android.logger.event

import java.util.Locale

class DailyTipNotificationStateChanged(private val enabled: Boolean, uuid: String?) : Event(uuid) {

    override fun getDescription(): String =
        String.format(Locale.getDefault(), "Turned %s: Push notifications for daily tips", if (enabled) "on" else "off")
}
