/*
 * Logs a click on the purchase button.
 */
package com.jalnelin.android.logger.event

class PurchaseWasClickedEvent(uuid: String?) : Event(uuid) {

    override fun getDescription(): String =
        "Clicked: Purchase"
}
