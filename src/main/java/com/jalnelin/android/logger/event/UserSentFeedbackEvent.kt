/*
 * Logs sent feedback as the item id, described by whatever header text the caller supplies.
 */
package com.jalnelin.android.logger.event

class UserSentFeedbackEvent(feedback: String?, private var headerText: String, uuid: String?) : Event(uuid) {

    init {
        setItemId(feedback)
    }

    override fun getDescription(): String {
        return headerText
    }
}
