/*
 * Builds an EventLogger wired to the FirebaseAnalytics instance for the given context.
 */
package com.jalnelin.android.model.event;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventFactory {
    public static EventLogger createEventLogger(Context context) {
        return new EventLogger(FirebaseAnalytics.getInstance(context));
    }
}
