// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore, served by no
// registry): one in-memory document store shared by every instance. Loads the JSON file named by
// the system property "jalnelin.seed" ({collection: {documentId: {field: value}}}) when first used.
package com.google.firebase.firestore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    /** "collection/documentId" -> fields. Stored objects are replaced, never changed. */
    static final TreeMap<String, JsonObject> DOCUMENTS = new TreeMap<>();
    /** Paths this client has read from the server, listened to or written: all Source.CACHE sees. */
    static final HashSet<String> CACHED = new HashSet<>();
    static final HashMap<String, List<EventListener<DocumentSnapshot>>> LISTENERS = new HashMap<>();

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    static {
        String seed = System.getProperty("jalnelin.seed");
        if (seed != null) {
            try {
                // Covers named "covers/<file>" lie beside the seed file: completed to file URIs Glide loads.
                String folder = Paths.get(seed).toAbsolutePath().getParent().toUri().toString();
                loadSeed(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)
                        .replace("\"covers/", "\"" + folder + "covers/"));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read seed " + seed, e);
            }
        }
    }

    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /** Adds (or replaces) the documents of a JSON text {collection: {documentId: {fields}}}, as server data. */
    public static void loadSeed(String json) {
        synchronized (DOCUMENTS) {
            for (Map.Entry<String, JsonElement> collection : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                for (Map.Entry<String, JsonElement> document : collection.getValue().getAsJsonObject().entrySet()) {
                    DOCUMENTS.put(collection.getKey() + "/" + document.getKey(), document.getValue().getAsJsonObject());
                }
            }
        }
    }

    /** Empties the store, the client's cache and the listeners (for tests). */
    public static void clearStore() {
        synchronized (DOCUMENTS) {
            DOCUMENTS.clear();
            CACHED.clear();
            LISTENERS.clear();
        }
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath, new ArrayList<>());
    }
}
