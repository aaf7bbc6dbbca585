// Stand-in for Amplitude's Identify (com.amplitude:android-sdk): user property operations.
package com.amplitude.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Identify {
    final JSONObject operations = new JSONObject();

    public Identify set(String property, String value) {
        return add("$set", property, value);
    }

    public Identify unset(String property) {
        return add("$unset", property, "-");
    }

    private Identify add(String operation, String property, Object value) {
        try {
            JSONObject properties = operations.optJSONObject(operation);
            if (properties == null) operations.put(operation, properties = new JSONObject());
            properties.put(property, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }
}
