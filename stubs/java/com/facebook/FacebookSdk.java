// Stand-in for the Facebook SDK's FacebookSdk (com.facebook.android), a sign-in service not served here.
// The real SDK is set up by its content provider from the merged manifest; this build merges no
// library manifests, so the stand-in takes the running Application as that provider would.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {}

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) applicationContext = ActivityThread.currentApplication();
        return applicationContext;
    }
}
