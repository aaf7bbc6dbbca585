// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth), a sign-in service not served here.
// The device account defaults to reader@example.com; tests may choose another with setDeviceAccount.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final String EXTRA_ID = "googleSignInAccount.id";
    static final String EXTRA_EMAIL = "googleSignInAccount.email";
    static final String EXTRA_NAME = "googleSignInAccount.displayName";
    static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    private static final int SIGN_IN_CANCELLED = 12501;

    static String deviceEmail = "reader@example.com";
    static String deviceDisplayName = "Reader";

    private GoogleSignIn() {}

    /** The Google account the account picker of this device answers with. */
    public static void setDeviceAccount(String email, String displayName) {
        deviceEmail = email;
        deviceDisplayName = displayName;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_ID)) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_NAME),
                data.getStringExtra(EXTRA_ID_TOKEN)));
    }
}
