// Stand-in for com.google.firebase.firestore.MetadataChanges (Cloud Firestore, served by no registry).
package com.google.firebase.firestore;

public enum MetadataChanges {
    INCLUDE
}
