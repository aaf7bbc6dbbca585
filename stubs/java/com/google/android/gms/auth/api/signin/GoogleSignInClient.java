// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth). There is no account picker
// here: the sign-in intent already holds the answer the picker would give (the device account set
// with GoogleSignIn.setDeviceAccount), so a test returns that intent as the activity result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.UUID;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        String email = GoogleSignIn.deviceEmail;
        String id = UUID.nameUUIDFromBytes(email.getBytes()).toString();
        Intent intent = new Intent(ACTION_SIGN_IN)
                .putExtra(GoogleSignIn.EXTRA_ID, id)
                .putExtra(GoogleSignIn.EXTRA_NAME, GoogleSignIn.deviceDisplayName);
        if (options.requestEmail) intent.putExtra(GoogleSignIn.EXTRA_EMAIL, email);
        if (options.serverClientId != null) intent.putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken(id, email));
        return intent;
    }

    /** An unsigned JWT with the claims of a Google ID token (iss, aud, sub, email, name). */
    private String idToken(String id, String email) {
        try {
            JSONObject claims = new JSONObject().put("iss", "https://accounts.google.com")
                    .put("aud", options.serverClientId).put("sub", id).put("email", email)
                    .put("name", GoogleSignIn.deviceDisplayName);
            return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
