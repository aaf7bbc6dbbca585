/*
 * Builds an EventLogger that is wired to the FirebaseAnalytics instance obtained from the given
 * Android context.
 */
package com.jalnelin.android.logger;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventFactory {

    public static EventLogger createEventLogger(Context context){
        return new EventLogger(FirebaseAnalytics.getInstance(context));
    }
}
