// Stand-in for AppsFlyer's conversion listener (com.appsflyer:af-android-sdk, older form the infra
// code implements). With no attribution server here it is kept but never called.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
