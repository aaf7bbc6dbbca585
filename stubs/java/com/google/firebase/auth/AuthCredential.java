// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Authentication, served by no
// registry): a provider's token.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;
    /** The account's email where the token tells it (a Google ID token's email claim). */
    String email;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
