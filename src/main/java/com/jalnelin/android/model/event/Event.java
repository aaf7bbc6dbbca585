/*
 * Base type for analytics events. Each carries a uuid, a creation time in epoch milliseconds, an
 * optional item id and an optional parameter map, which subclasses fill in their constructors.
 * getBody serialises the whole object, subclass fields included, to JSON.
 */
package com.jalnelin.android.model.event;

import com.google.gson.GsonBuilder;

import java.util.HashMap;

public abstract class Event {
    private String itemId;
    private final long timestamp;
    private final String uuid;
    private HashMap<String,Object> params;

    Event(long timestamp, String uuid) {
        this.timestamp = timestamp;
        this.uuid = uuid;
        this.params = null;

    }

    Event(String uuid) {
        // Stamps the event with the current wall-clock time in milliseconds.
        this(System.currentTimeMillis(), uuid);

    }

    public final String getBody() {
        // serializeSpecialFloatingPointValues lets NaN or infinite float fields be written, where
        // Gson would otherwise throw.
        return new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(this);
    }

    public abstract String getDescription();

    public final String getFullType() {
        // Gives the fully qualified class name, such as
        // com.jalnelin.android.model.event.AppClosedEvent.
        return getClass().getName();
    }

    public String getItemId() {
        return itemId;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUuid() {
        return uuid;
    }

    protected void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show in getParams and getBody.
     */
    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

}
