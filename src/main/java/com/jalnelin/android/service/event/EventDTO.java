/*
 * Holds one event's timestamp, message and item id as an entry in the payload's logs list; the
 * two-argument constructor leaves item_id null.
 */
package com.jalnelin.android.service.event;

class EventDTO {
    private long timestamp;
    private String msg;
    private String item_id;

    public EventDTO(long timestamp, String msg, String item_id) {
        this.timestamp = timestamp;
        this.msg = msg;
        this.item_id = item_id;
    }

    public EventDTO(long timestamp, String msg) {
        this(timestamp, msg, null);
    }
}
