/*
 * Logs a login; the provider is put into the description text.
 */
package com.jalnelin.android.logger.event

class UserWasLoggedInEvent(private val provider: String, uuid: String?) : Event(uuid) {

    override fun getDescription(): String {
        return "Logged in: via $provider"
    }
}
