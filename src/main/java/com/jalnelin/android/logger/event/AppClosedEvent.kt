/*
 * Logs that the app was closed, with no item id or params.
 */
package com.jalnelin.android.logger.event

class AppClosedEvent(uuid: String?)  : Event(uuid) {

    override fun getDescription(): String =
        "Closed: App"
}
