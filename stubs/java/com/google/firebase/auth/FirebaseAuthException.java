// Stand-in for com.google.firebase.auth.FirebaseAuthException (Firebase Authentication, served by
// no registry).
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {
    public FirebaseAuthException(String message) {
        super(message);
    }
}
