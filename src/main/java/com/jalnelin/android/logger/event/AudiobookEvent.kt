/*
 * Logs an audiobook action: the item id is the audiobook item, and the message is added to the
 * description.
 */
package com.jalnelin.android.logger.event

class AudiobookEvent(itemId: String, private val message: String, uuid: String?) : Event(uuid) {

    init {
        setItemId(itemId)
    }

    override fun getDescription(): String =
        "Audiobook: $message"
}
