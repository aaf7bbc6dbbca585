/*
 * Logs a page visit by name; only the three-argument constructor sets an item id.
 */
package com.jalnelin.android.logger.event

class PageVisitedEvent(private val pageName: String, uuid: String?) : Event(uuid) {

    constructor(pageName: String, itemId: String?, uuid: String?) : this(pageName, uuid) {
        setItemId(itemId)
    }

    override fun getDescription(): String =
        "Visited: $pageName"
}
