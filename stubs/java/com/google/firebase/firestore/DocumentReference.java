// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore, served by no
// registry): reads and writes one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandIn;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DocumentReference {
    private final String id;
    private final String path;

    DocumentReference(String collection, String id) {
        this.id = id;
        this.path = collection + "/" + id;
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(id, FirebaseFirestore.DOCUMENTS.get(path));
    }

    /** Source.CACHE fails for a document this client has never read or written. */
    public Task<DocumentSnapshot> get(Source source) {
        synchronized (FirebaseFirestore.DOCUMENTS) {
            if (source == Source.CACHE && !FirebaseFirestore.CACHED.contains(path)) {
                return StandIn.complete(null, new FirebaseFirestoreException(
                        "Failed to get document from cache. (However, this document may exist on the server. "
                                + "Run again without setting source to CACHE to attempt to retrieve the document from the server.)"));
            }
            FirebaseFirestore.CACHED.add(path);
            return StandIn.complete(snapshot(), null);
        }
    }

    /** Replaces the document with the data (a map or an object, mapped by its fields). */
    public Task<Void> set(Object data) {
        write(data);
        return StandIn.complete(null, null);
    }

    void write(Object data) {
        synchronized (FirebaseFirestore.DOCUMENTS) {
            FirebaseFirestore.DOCUMENTS.put(path, StandIn.toJson(data).getAsJsonObject());
            FirebaseFirestore.CACHED.add(path);
            DocumentSnapshot snapshot = snapshot();
            List<EventListener<DocumentSnapshot>> listeners = FirebaseFirestore.LISTENERS.get(path);
            if (listeners != null) {
                for (EventListener<DocumentSnapshot> listener : listeners) {
                    StandIn.post(() -> listener.onEvent(snapshot, null));
                }
            }
        }
    }

    /** Calls the listener with the document now and after every write to it. */
    public void addSnapshotListener(MetadataChanges metadataChanges, EventListener<DocumentSnapshot> listener) {
        synchronized (FirebaseFirestore.DOCUMENTS) {
            FirebaseFirestore.LISTENERS.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
            FirebaseFirestore.CACHED.add(path);
            DocumentSnapshot snapshot = snapshot();
            StandIn.post(() -> listener.onEvent(snapshot, null));
        }
    }
}
