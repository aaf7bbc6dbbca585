/*
 * Logs a click on an onboarding question, and names the clicked object in the description.
 */
package com.jalnelin.android.logger.event

class OnboardingQuestionClickedEvent(itemId: Int, `object`: String, uuid: String?) : Event(uuid) {

    init {
        // The numeric id is stored as text, so 3 becomes "3".
        setItemId(itemId.toString())
    }

    private val mObject: String = `object`

    override fun getDescription(): String =
        "Onboarding Question Clicked: $mObject"
}
