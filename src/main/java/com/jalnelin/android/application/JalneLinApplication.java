package com.jalnelin.android.application;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.jalnelin.android.utils.ThemeUtils;
import com.onesignal.OneSignal;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

import io.branch.referral.Branch;

/**
 * Holds the application context for code that has none, and starts the SDKs that no screen
 * starts.
 */
public class JalneLinApplication extends Application {
    private static final String REVENUECAT_API_KEY = "YOUR_REVENUECAT_API_KEY";
    private static final String APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        ThemeUtils.setCurrentTheme(this);
        FacebookSdk.sdkInitialize(this);
        Purchases.configure(new PurchasesConfiguration.Builder(this, REVENUECAT_API_KEY).build());
        Branch.getAutoInstance(this);
        AppsFlyerLib.getInstance().init(APPSFLYER_DEV_KEY, null, this);
        AppsFlyerLib.getInstance().start(this);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
    }

    /**
     * Null until the application has been created.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Takes the application context again, e.g. after a theme change.
     */
    public static void recreateAppContext(Context context) {
        appContext = context.getApplicationContext();
    }
}
