/*
 * Logs a click on a named element; the item id is set only when the caller provides one.
 */
package com.jalnelin.android.logger.event

class ClickedEvent(uuid: String, private val clickedElement: String, itemId: String?) : Event(uuid) {

    init {
        if (itemId != null) {
            setItemId(itemId)
        }
    }

    override fun getDescription(): String =
        "Clicked: $clickedElement"
}
