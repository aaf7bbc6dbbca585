// Stand-in for com.google.firebase.firestore.DocumentSnapshot (Cloud Firestore, served by no
// registry).
package com.google.firebase.firestore;

import com.google.firebase.StandIn;
import com.google.gson.JsonObject;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final JsonObject data;

    DocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    /** A fresh HashMap (nested maps and lists as HashMap and ArrayList), or null when the document does not exist. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return (Map<String, Object>) StandIn.toPlain(data);
    }

    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata();
    }
}
