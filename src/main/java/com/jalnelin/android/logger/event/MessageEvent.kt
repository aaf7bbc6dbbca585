/*
 * Logs a message given by the caller, which becomes the whole description.
 */
package com.jalnelin.android.logger.event

class MessageEvent(uuid: String, private val message: String, itemId: String) : Event(uuid) {

    init {
        setItemId(itemId)
    }

    override fun getDescription(): String =
        message
}
