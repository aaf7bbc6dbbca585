/*
 * Logs that push notifications were switched on or off for one habit, using the habit id as item
 * id.
 */
package com.jalnelin.android.logger.event

import java.util.Locale

class HabitNotificationStateChanged(private val enabled: Boolean, uuid: String?, habitId: String) : Event(uuid) {

    init {
        setItemId(habitId)
    }

    override fun getDescription(): String =
        String.format(Locale.getDefault(), "Turned %s: Push notifications for habit", if (enabled) "on" else "off")
}
