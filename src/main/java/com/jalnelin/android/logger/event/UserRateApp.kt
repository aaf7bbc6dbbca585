/*
 * Logs a rating outcome, with the state string stored as the item id.
 */
package com.jalnelin.android.logger.event

class UserRateApp(uuid: String?, state: String) : Event(uuid) {
    init {
        setItemId(state)
    }

    override fun getDescription(): String {
        return "User rated app"
    }
}
