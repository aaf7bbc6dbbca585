/*
 * Base class for logged events. Each event holds a creation timestamp, a uuid, an optional item id
 * and an optional parameter map. getBody serializes the whole instance to JSON with Gson,
 * including the fields of any subclass.
 */
package com.jalnelin.android.logger.event;

import com.google.gson.GsonBuilder;

import java.util.HashMap;

public abstract class Event {
    private final long timestamp;
    private final String uuid;
    private String itemId;
    private HashMap<String, Object> params;

    /**
     * Stamps the event with the current wall-clock time in milliseconds.
     */
    Event(String uuid) {
        this(System.currentTimeMillis(), uuid);
    }

    Event(long timestamp, String uuid) {
        this.timestamp = timestamp;
        this.uuid = uuid;
        this.params = null;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public final String getBody() {
        // A new Gson is built on every call. The special floating point option lets NaN and
        // infinite values be written, where Gson would otherwise throw.
        return new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(this);
    }

    public abstract String getDescription();

    public final String getFullType() {
        return getClass().getName();
    }

    public String getUuid() {
        return uuid;
    }

    public String getItemId() {
        return itemId;
    }

    protected void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
