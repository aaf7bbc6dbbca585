/*
 * Logs that the app was opened, carrying only the given uuid.
 */
package com.jalnelin.android.logger.event

class UserOpenedAppEvent(uuid: String?) : Event(uuid) {

    override fun getDescription(): String {
        return "Opened: App"
    }

}
