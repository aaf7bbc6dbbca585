// Stand-in for com.google.firebase.firestore.SnapshotMetadata (Cloud Firestore, served by no
// registry). Writes reach the in-memory store at once, so none is ever pending.
package com.google.firebase.firestore;

public class SnapshotMetadata {
    public boolean hasPendingWrites() {
        return false;
    }
}
