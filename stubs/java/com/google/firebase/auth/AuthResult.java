// Stand-in for com.google.firebase.auth.AuthResult (Firebase Authentication, served by no registry).
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
