/*
 * Event whose description is simply the message it was built with; EventsParser leaves these out
 * of its results.
 */
package com.jalnelin.android.model.event;

class EmptyEvent extends Event {
    private final String message;

    public EmptyEvent(String message, String timestamp) {
        super(timestamp);
        this.message = message;
    }

    @Override
    public String getDescription() {
        return message;
    }
}
