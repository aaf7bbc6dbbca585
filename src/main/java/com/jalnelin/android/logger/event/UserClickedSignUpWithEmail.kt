/*
 * Logs a tap on signing up with email, carrying only the uuid.
 */
package com.jalnelin.android.logger.event

class UserClickedSignUpWithEmail(uuid: String?) : Event(uuid) {

    override fun getDescription(): String {
        return "Clicked: Sign up with email"
    }

}
