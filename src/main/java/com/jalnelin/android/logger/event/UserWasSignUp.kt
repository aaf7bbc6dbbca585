/*
 * Logs a sign-up; the provider is put into the description text.
 */
package com.jalnelin.android.logger.event

class UserWasSignUp(private val provider: String, uuid: String?) : Event(uuid) {

    override fun getDescription(): String {
        return "Signed up: via $provider"
    }
}
