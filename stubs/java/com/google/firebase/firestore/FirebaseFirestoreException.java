// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (Cloud Firestore, served by
// no registry).
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
