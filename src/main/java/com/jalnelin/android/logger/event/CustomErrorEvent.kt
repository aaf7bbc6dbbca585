/*
 * Logs an error, putting the caller's message in the description.
 */
package com.jalnelin.android.logger.event

class CustomErrorEvent(private val message: String, uuid: String?) : Event(uuid) {

    override fun getDescription(): String =
        "Error: $message"
}
