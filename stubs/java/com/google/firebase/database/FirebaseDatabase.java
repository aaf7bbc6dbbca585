// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, served by
// no registry): one in-memory JSON tree.
package com.google.firebase.database;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    static JsonObject root = new JsonObject();
    /** Value listeners with the path they watch. */
    static final List<Object[]> LISTENERS = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Replaces the whole tree with a JSON text, or empties it when null, and drops the listeners (for tests). */
    public static void loadSeed(String json) {
        synchronized (LISTENERS) {
            root = json == null ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
            LISTENERS.clear();
        }
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(new ArrayList<>(Arrays.asList(path.split("/"))));
    }
}
