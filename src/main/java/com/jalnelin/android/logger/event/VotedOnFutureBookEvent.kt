/*
 * Logs a vote on a future book, with the book id as item id.
 */
package com.jalnelin.android.logger.event

class VotedOnFutureBookEvent(uuid: String?, bookId: String?) : Event(uuid) {

    init {
        setItemId(bookId)
    }

    override fun getDescription(): String {
        return "Voted on book"
    }

}
