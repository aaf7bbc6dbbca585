/*
 * Logs the selection of a category, with its tag as the item id.
 */
package com.jalnelin.android.logger.event

class UserSelectedCategoryEvent(tag: String?, uuid: String?) : Event(uuid) {

    init {
        setItemId(tag)
    }

    override fun getDescription(): String {
        return "Selected: category"
    }

}
