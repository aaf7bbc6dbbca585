package com.jalnelin.android.logger.event

/**
 * Capitals set this description apart from the "Verb: object" form of the others.
 */
class DeleteAccountEvent(uuid: String?) : Event(uuid) {

    override val description: String
        get() = "DELETE ACCOUNT"
}
