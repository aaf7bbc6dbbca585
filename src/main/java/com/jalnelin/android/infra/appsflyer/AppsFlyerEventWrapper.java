/*
 * Sends app analytics events to the AppsFlyer SDK. The static init sets up the shared AppsFlyerLib
 * instance with the dev key and a listener, then starts tracking. The instance methods then send
 * events through that same singleton, using the context given at construction. Each logging method
 * builds a map of values and tracks it under an event name.
 */
package com.jalnelin.android.infra.appsflyer;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.jalnelin.android.model.event.Event;
import com.jalnelin.android.model.event.EventVoting;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerEventWrapper {

    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private final Context context;

    public AppsFlyerEventWrapper(Context context) {
        this.context = context;
    }

    public static void init(Context context, Application application) {
        AppsFlyerConversionListener conversionListener = new ConversionListener();
        // Initialisation comes before startTracking on the same singleton.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, context);
        AppsFlyerLib.getInstance().startTracking(application);
    }

    public void logEvent(Event event) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("item_id", event.getItemId());
        // The event name is the event's description, and the item id is the only value attached.
        AppsFlyerLib.getInstance().trackEvent(context, event.getDescription(), eventValues);
    }

    public void logEventVoting(EventVoting eventVoting) {
        Map<String, Object> eventValue = new HashMap();
        eventValue.put("timestamp", eventVoting.getTimestamp());
        eventValue.put("id", eventVoting.getId());
        eventValue.put("msg", eventVoting.getMsg());
        eventValue.put("index", eventVoting.getIndex());
        // The id is part of the event name, so each voted id gives its own name; for example, id 7
        // becomes "Voted on id: 7".
        AppsFlyerLib.getInstance().trackEvent(context, "Voted on id: " + eventVoting.getId(), eventValue);
    }

    public void logPurchase() {
        Map eventValue = new HashMap();
        // The purchase event is sent with an empty value map.
        AppsFlyerLib.getInstance().trackEvent(context, "af_purchase", eventValue);
    }


    /**
     * Every callback is empty, so conversion and attribution results are received and ignored.
     */
    private static class ConversionListener implements AppsFlyerConversionListener {
        @Override
        public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        }

        @Override
        public void onInstallConversionFailure(String errorMessage) {
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> attributionData) {
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
        }

    }
}
