/*
 * Logs that a push notification was received.
 */
package com.jalnelin.android.logger.event

class PushNotificationSentEvent(uuid: String?) : Event(uuid) {

    override fun getDescription(): String =
        "Received: Push notification"
}
