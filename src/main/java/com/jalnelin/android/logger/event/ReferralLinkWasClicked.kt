/*
 * Logs a tap on sharing the referral link, carrying only the uuid.
 */
package com.jalnelin.android.logger.event

class ReferralLinkWasClicked(uuid: String?) : Event(uuid) {

    override fun getDescription(): String {
        return "Clicked: Share referral link"
    }
}
