/*
 * Logs a DeepView link. The link becomes the item id and the map, which may be null, becomes the
 * params.
 */
package com.jalnelin.android.logger.event

import java.util.HashMap

class DeepViewLinkEvent(params: HashMap<String, Any>?, link: String?, uuid: String?) : Event(uuid) {

    init {
        setItemId(link)
        setParams(params)
    }

    override fun getDescription(): String =
        "DeepView: Link"
}
