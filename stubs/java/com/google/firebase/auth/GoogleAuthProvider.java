// Stand-in for com.google.firebase.auth.GoogleAuthProvider (Firebase Authentication, served by no
// registry).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        AuthCredential credential = new AuthCredential("google.com", idToken);
        try {
            byte[] claims = android.util.Base64.decode(idToken.split("\\.")[1], android.util.Base64.URL_SAFE);
            credential.email = new org.json.JSONObject(new String(claims)).optString("email", null);
        } catch (org.json.JSONException | RuntimeException e) {
            // A token that is no JWT carries no email.
        }
        return credential;
    }
}
