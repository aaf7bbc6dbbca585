// Stand-in for com.google.firebase.firestore.Query (Cloud Firestore, served by no registry): filters
// the documents of one collection of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

public class Query {
    final String collection;
    private final List<BiPredicate<String, JsonObject>> filters;

    Query(String collection, List<BiPredicate<String, JsonObject>> filters) {
        this.collection = collection;
        this.filters = filters;
    }

    private Query where(BiPredicate<String, JsonObject> filter) {
        List<BiPredicate<String, JsonObject>> all = new ArrayList<>(filters);
        all.add(filter);
        return new Query(collection, all);
    }

    public Query whereEqualTo(String field, Object value) {
        JsonElement wanted = StandIn.toJson(value);
        return where((id, data) -> wanted.equals(data.get(field)));
    }

    /** Only FieldPath.documentId() exists here: keeps the documents whose id is in the list. */
    public Query whereIn(FieldPath fieldPath, List<? extends Object> values) {
        // Checks neither the list's size nor fieldPath, so an empty list just matches nothing;
        // Firestore throws IllegalArgumentException for an empty or over-long 'in' list.
        JsonElement wanted = StandIn.toJson(values);
        return where((id, data) -> wanted.getAsJsonArray().contains(new JsonPrimitive(id)));
    }

    public Task<QuerySnapshot> get() {
        return get(Source.DEFAULT);
    }

    /** Source.CACHE sees only documents this client has already read or written. */
    public Task<QuerySnapshot> get(Source source) {
        ArrayList<DocumentSnapshot> documents = new ArrayList<>();
        synchronized (FirebaseFirestore.DOCUMENTS) {
            String prefix = collection + "/";
            for (Map.Entry<String, JsonObject> e : FirebaseFirestore.DOCUMENTS.tailMap(prefix).entrySet()) {
                if (!e.getKey().startsWith(prefix)) break;
                String id = e.getKey().substring(prefix.length());
                if (id.contains("/") || (source == Source.CACHE && !FirebaseFirestore.CACHED.contains(e.getKey()))) continue;
                boolean matches = true;
                for (BiPredicate<String, JsonObject> filter : filters) matches &= filter.test(id, e.getValue());
                if (matches) {
                    FirebaseFirestore.CACHED.add(e.getKey());
                    documents.add(new DocumentSnapshot(id, e.getValue()));
                }
            }
        }
        return StandIn.complete(new QuerySnapshot(documents), null);
    }
}
