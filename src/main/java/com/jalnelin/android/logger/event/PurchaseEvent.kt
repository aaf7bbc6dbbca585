/*
 * Logs a purchase, storing the price string as item id.
 */
package com.jalnelin.android.logger.event

class PurchaseEvent(price: String?, uuid: String?) : Event(uuid) {

    init {
        setItemId(price)
    }

    override fun getDescription() = "Purchased"
}
