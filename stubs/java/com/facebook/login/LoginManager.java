// Stand-in for the Facebook SDK's LoginManager (com.facebook.android), a sign-in service not served
// here. Without a Facebook app or web login, logging in signs in the device's Facebook user
// (setDeviceUser for tests, default 100000000000001) and makes its token the current one.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static String deviceUserId = "100000000000001";

    public static LoginManager getInstance() {
        return instance;
    }

    public static void setDeviceUser(String userId) {
        deviceUserId = userId;
    }

    /** Logs in with the permissions asked for; the callback hears of it on the main looper. */
    public void logIn(Collection<String> permissions, FacebookCallback<LoginResult> callback) {
        AccessToken token = new AccessToken("facebook-token-" + deviceUserId, "facebook-app", deviceUserId, permissions);
        AccessToken.setCurrentAccessToken(token);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new LoginResult(token)));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
