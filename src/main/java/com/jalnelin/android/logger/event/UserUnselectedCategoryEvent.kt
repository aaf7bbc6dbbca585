/*
 * Logs a category being deselected, with the tag stored as item id, like
 * UserSelectedCategoryEvent.
 */
package com.jalnelin.android.logger.event

class UserUnselectedCategoryEvent(tag: String?, uuid: String?) : Event(uuid) {

    init {
        setItemId(tag)
    }

    override fun getDescription(): String {
        return "Unselected: category"
    }

}
