// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, served by
// no registry): one node of the in-memory tree.
package com.google.firebase.database;

import com.google.firebase.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    /**
     * Segments are not checked; the real client throws DatabaseException for keys containing '.',
     * '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(childPath);
    }

    private String key() {
        return path.get(path.size() - 1);
    }

    private DataSnapshot snapshot() {
        JsonElement node = FirebaseDatabase.root;
        for (String segment : path) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
        }
        return new DataSnapshot(key(), node == null ? null : node.deepCopy());
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        synchronized (FirebaseDatabase.LISTENERS) {
            DataSnapshot snapshot = snapshot();
            StandIn.post(() -> listener.onDataChange(snapshot));
        }
    }

    /** Calls the listener with the value now and after every change at, above or below this node. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (FirebaseDatabase.LISTENERS) {
            FirebaseDatabase.LISTENERS.add(new Object[]{this, listener});
            addListenerForSingleValueEvent(listener);
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (FirebaseDatabase.LISTENERS) {
            FirebaseDatabase.LISTENERS.removeIf(l -> l[1] == listener && ((DatabaseReference) l[0]).path.equals(path));
        }
    }

    /** Runs the handler once on the current value and stores its result unless it aborts. */
    public void runTransaction(Transaction.Handler handler, boolean fireLocalEvents) {
        // fireLocalEvents is ignored and doTransaction runs exactly once; the real client may call
        // it several times.
        synchronized (FirebaseDatabase.LISTENERS) {
            MutableData data = new MutableData(snapshot().value);
            Transaction.Result result = handler.doTransaction(data);
            if (result.success) write(data.value);
            DataSnapshot snapshot = snapshot();
            StandIn.post(() -> handler.onComplete(null, result.success, snapshot));
        }
    }

    private void write(JsonElement value) {
        JsonObject node = FirebaseDatabase.root;
        for (String segment : path.subList(0, path.size() - 1)) {
            if (!(node.get(segment) instanceof JsonObject)) node.add(segment, new JsonObject());
            node = node.getAsJsonObject(segment);
        }
        if (value == null || value.isJsonNull()) node.remove(key());
        else node.add(key(), value);
        // Listeners on this path, an ancestor or a descendant fire again even when their value is
        // unchanged, unlike the real client.
        for (Object[] l : FirebaseDatabase.LISTENERS) {
            List<String> watched = ((DatabaseReference) l[0]).path;
            int n = Math.min(watched.size(), path.size());
            if (watched.subList(0, n).equals(path.subList(0, n))) {
                ((DatabaseReference) l[0]).addListenerForSingleValueEvent((ValueEventListener) l[1]);
            }
        }
    }
}
