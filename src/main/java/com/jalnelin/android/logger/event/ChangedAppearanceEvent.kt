/*
 * Logs a change of appearance mode, and stores the chosen option under the key "option".
 */
package com.jalnelin.android.logger.event

import java.util.HashMap

class ChangedAppearanceEvent(uuid: String, option: String) : Event(uuid) {

    init {
        // Clears the item id on purpose, so this event carries only the option parameter.
        setItemId(null)
        prepareAndSetParams(option)
    }

    private fun prepareAndSetParams(option: String) {
        val params = HashMap<String, Any>()
        params["option"] = option
        setParams(params)
    }

    override fun getDescription(): String =
        "Changed: appearance mode"
}
