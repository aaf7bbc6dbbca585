// Stand-in for Amplitude's AmplitudeClient (com.amplitude:android-sdk). Like the real client it drops
// events until initialize has been called; it keeps them (event_type, event_properties) and the user
// properties that identify sets, instead of uploading them.
package com.amplitude.api;

import android.app.Application;
import android.content.Context;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AmplitudeClient {
    public String apiKey;
    public String userId;
    public boolean foregroundTracking;
    public final List<JSONObject> events = new ArrayList<>();
    public final JSONObject userProperties = new JSONObject();

    public AmplitudeClient initialize(Context context, String apiKey, String userId) {
        this.apiKey = apiKey;
        this.userId = userId;
        return this;
    }

    public AmplitudeClient enableForegroundTracking(Application application) {
        foregroundTracking = true;
        return this;
    }

    public void logEvent(String eventType) {
        logEvent(eventType, null);
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
        if (apiKey == null) return;
        try {
            events.add(new JSONObject().put("event_type", eventType)
                    .put("event_properties", eventProperties == null ? new JSONObject() : eventProperties));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void identify(Identify identify) {
        if (apiKey == null) return;
        try {
            JSONObject set = identify.operations.optJSONObject("$set");
            for (Iterator<String> keys = set == null ? null : set.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                userProperties.put(key, set.get(key));
            }
            JSONObject unset = identify.operations.optJSONObject("$unset");
            for (Iterator<String> keys = unset == null ? null : unset.keys(); keys != null && keys.hasNext(); ) {
                userProperties.remove(keys.next());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
