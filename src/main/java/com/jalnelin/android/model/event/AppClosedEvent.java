/*
 * Event recording that the app was closed, with no extra data.
 */
package com.jalnelin.android.model.event;

class AppClosedEvent extends Event {


    AppClosedEvent(String uuid) {
        super(uuid);


    }

    @Override
    public String getDescription() {
        return "Closed: App";
    }
}
