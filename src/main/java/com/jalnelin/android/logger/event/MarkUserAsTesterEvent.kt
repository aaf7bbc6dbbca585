/*
 * Logs that the user was marked as a tester.
 */
package com.jalnelin.android.logger.event

class MarkUserAsTesterEvent(uuid: String?) : Event(uuid) {

    override fun getDescription(): String =
        "Mark user as tester"
}
