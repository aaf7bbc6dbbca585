/*
 * Logs withdrawal of a vote on a future book, keyed by book id.
 */
package com.jalnelin.android.logger.event

class UnvotedOnFutureBookEvent(uuid: String?, bookId: String?) : Event(uuid) {

    init {
        setItemId(bookId)
    }

    override fun getDescription(): String {
        return "Unvoted book"
    }
}
