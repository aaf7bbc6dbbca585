// Stand-in for com.google.firebase.firestore.CollectionReference (Cloud Firestore, served by no
// registry).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandIn;

import java.security.SecureRandom;
import java.util.List;
import java.util.function.BiPredicate;

import com.google.gson.JsonObject;

public class CollectionReference extends Query {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(String collection, List<BiPredicate<String, JsonObject>> filters) {
        super(collection, filters);
    }

    /**
     * The path is not checked; the real client throws IllegalArgumentException for a path naming a
     * collection, such as "a/b".
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(collection, documentPath);
    }

    /** Stores the data under a new 20-character id. */
    public Task<DocumentReference> add(Object data) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        DocumentReference document = document(id.toString());
        document.write(data);
        return StandIn.complete(document, null);
    }
}
