// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). The served package needs
// a FirebaseApp, started by FirebaseInitProvider from the merged manifest with google-services
// values; this build merges no library manifests and has no such values, and the SDK sends to
// Google's servers. The stand-in keeps what it is given, for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Logged events: name and parameters, oldest first. */
    public final List<Pair<String, Bundle>> loggedEvents = new ArrayList<>();
    public String userId;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new Pair<>(name, params == null ? null : new Bundle(params)));
    }

    public void setUserId(String id) {
        userId = id;
    }
}
