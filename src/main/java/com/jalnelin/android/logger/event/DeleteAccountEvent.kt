/*
 * Logs that an account deletion took place.
 */
package com.jalnelin.android.logger.event

class DeleteAccountEvent(uuid: String?) : Event(uuid) {

    override fun getDescription(): String =
        "DELETE ACCOUNT"
}
