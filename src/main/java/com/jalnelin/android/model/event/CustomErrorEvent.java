/*
 * Event carrying a free-text error; its description is the message prefixed with "Error: ".
 */
package com.jalnelin.android.model.event;

public class CustomErrorEvent extends Event {
    private final String message;

    CustomErrorEvent(String message, String uuid) {
        super(uuid);
        this.message = message;
    }

    @Override
    public String getDescription() {
        return "Error: " + message;
    }
}
