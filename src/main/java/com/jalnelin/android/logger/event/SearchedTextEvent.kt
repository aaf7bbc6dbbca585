/*
 * Logs a search; only the two-argument constructor records the query.
 */
package com.jalnelin.android.logger.event

class SearchedTextEvent : Event {

    constructor(uuid: String?) : super(uuid)

    /**
     * Stores the search text as item id and gives the event an empty params map.
     */
    constructor(searchText: String?, uuid: String?) : super(uuid) {
        setItemId(searchText)
        params = HashMap()
    }

    override fun getDescription(): String {
        return "Searched"
    }
}
