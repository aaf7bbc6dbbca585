// Stand-in for OneSignal's SDK (com.onesignal:OneSignal). The real SDK registers the device with
// OneSignal's servers and with Firebase Messaging at start; the stand-in keeps what it is given.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static String appId;
    /** The email set for this device's player, null after logoutEmail. */
    public static String email;

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void setEmail(String newEmail) {
        email = newEmail;
    }

    public static void logoutEmail() {
        email = null;
    }
}
