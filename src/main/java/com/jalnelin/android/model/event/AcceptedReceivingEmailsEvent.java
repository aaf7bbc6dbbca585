/*
 * Event recording that the user agreed to receive the newsletter.
 */
package com.jalnelin.android.model.event;

public class AcceptedReceivingEmailsEvent extends Event {


    AcceptedReceivingEmailsEvent(String uuid) {
        super(uuid);


    }

    @Override
    public String getDescription() {
        return "Agreed for newsletter";
    }
}
