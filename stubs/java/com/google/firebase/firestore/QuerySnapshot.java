// Stand-in for com.google.firebase.firestore.QuerySnapshot (Cloud Firestore, served by no registry).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firestore's QuerySnapshot, this one is not Iterable.
 */
public class QuerySnapshot {
    private final ArrayList<DocumentSnapshot> documents;

    QuerySnapshot(ArrayList<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }
}
