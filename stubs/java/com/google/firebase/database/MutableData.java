// Stand-in for com.google.firebase.database.MutableData (Firebase Realtime Database, served by no
// registry).
package com.google.firebase.database;

import com.google.firebase.StandIn;
import com.google.gson.JsonElement;

public class MutableData {
    JsonElement value;

    MutableData(JsonElement value) {
        this.value = value;
    }

    public Object getValue() {
        return StandIn.toPlain(value);
    }

    /** A map, list, plain value or object (mapped by its fields). */
    public void setValue(Object value) {
        this.value = StandIn.toJson(value);
    }
}
