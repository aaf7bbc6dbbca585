/*
 * Event recording that registration was completed, with no extra data attached.
 */
package com.jalnelin.android.model.event;

class CompletedRegistrationEvent extends Event {

    CompletedRegistrationEvent(String uuid) {
        super(uuid);
    }

    @Override
    public String getDescription() {
        return "Completed registration";
    }
}
