/*
 * Logs that an item was read, with the item id as item id and the object name in the description.
 */
package com.jalnelin.android.logger.event

class ReadObjectEvent(itemId: String, `object`: String, uuid: String?) : Event(uuid) {

    init {
        setItemId(itemId)
    }

    private val mObject: String = `object`

    override fun getDescription(): String =
        "Read: $mObject"
}
