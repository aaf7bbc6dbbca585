// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The served package
// needs a FirebaseApp started by the merged manifest's FirebaseInitProvider (not merged in this
// build) and uploads reports to Google's servers. The stand-in keeps the recorded exceptions.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    /** Exceptions recorded as non-fatal, oldest first. */
    public final List<Throwable> recordedExceptions = new ArrayList<>();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        if (throwable != null) recordedExceptions.add(throwable);
    }
}
