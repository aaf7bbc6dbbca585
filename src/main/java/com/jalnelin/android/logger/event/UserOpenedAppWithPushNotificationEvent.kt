/*
 * Logs an app launch started from a push notification, uuid only.
 */
package com.jalnelin.android.logger.event

class UserOpenedAppWithPushNotificationEvent(uuid: String?) : Event(uuid) {

    override fun getDescription(): String {
        return "Opened: App via push"
    }
}
