// Stand-in for com.google.firebase.firestore.Source (Cloud Firestore, served by no registry).
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    CACHE
}
