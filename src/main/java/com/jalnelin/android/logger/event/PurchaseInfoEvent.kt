/*
 * Logs purchase details: the log name is the description and the detail text is the item id.
 */
package com.jalnelin.android.logger.event

class PurchaseInfoEvent(private val mLogName: String, description: String?, uuid: String?) : Event(uuid) {

    init {
        setItemId(description)
    }

    override fun getDescription(): String =
        mLogName
}
