// Stand-in for AppsFlyer's SDK (com.appsflyer:af-android-sdk). The real SDK reports installs and
// events to AppsFlyer's servers from start; the stand-in keeps what it is given for tests to read.
// It has the current calls (logEvent, start) and the older ones infra code uses (trackEvent,
// startTracking).
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public String devKey;
    public AppsFlyerConversionListener conversionListener;
    public boolean started;
    public String customerUserId;
    /** Logged events: name and values, oldest first. */
    public final List<Pair<String, Map<String, Object>>> loggedEvents = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        return this;
    }

    public void start(Context context) {
        started = true;
    }

    public void startTracking(Application application) {
        start(application);
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    /** The id AppsFlyer gives this install: made once and kept, as the SDK does. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            preferences.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        loggedEvents.add(new Pair<>(eventName, eventValues == null ? null : new HashMap<>(eventValues)));
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        logEvent(context, eventName, eventValues);
    }
}
