/*
 * Event for audiobook activity; the book id, as text, becomes the item id. A null message shows as
 * "Audiobook: null".
 */
package com.jalnelin.android.model.event;

public class AudiobookEvent extends Event {
    private final String message;

    AudiobookEvent(long bookId, String message, String uuid) {
        super(uuid);
        this.message = message;
        setItemId(String.valueOf(bookId));

    }

    @Override
    public String getDescription() {
        return "Audiobook: " + message;
    }
}
