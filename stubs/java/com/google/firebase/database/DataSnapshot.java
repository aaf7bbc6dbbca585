// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, served by no
// registry).
package com.google.firebase.database;

import com.google.firebase.StandIn;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final String key;
    final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null && !value.isJsonNull();
    }

    public String getKey() {
        return key;
    }

    /** HashMap, ArrayList, Long, Double, Boolean, String or null. */
    public Object getValue() {
        return StandIn.toPlain(value);
    }

    /** The value mapped onto the class's fields, or null when there is none. */
    public <T> T getValue(Class<T> valueType) {
        return exists() ? StandIn.GSON.fromJson(value, valueType) : null;
    }
}
