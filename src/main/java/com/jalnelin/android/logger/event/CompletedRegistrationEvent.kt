/*
 * Logs that the user finished registering.
 */
package com.jalnelin.android.logger.event

class CompletedRegistrationEvent(uuid: String?)  : Event(uuid) {

    override fun getDescription(): String =
        "Completed registration"
}
