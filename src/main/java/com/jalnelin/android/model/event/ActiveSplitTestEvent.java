/*
 * Records a change in active split tests. The log message becomes the event's item id. A parameter
 * map, built when the event is created, describes the platform, colour theme, tester flag, country
 * code and app version. The theme and version are read through the application context taken from
 * JalneLinApplication.
 */
package com.jalnelin.android.model.event;

import android.content.Context;

import com.jalnelin.android.application.JalneLinApplication;
import com.jalnelin.android.utils.LocationUtils;
import com.jalnelin.android.utils.MainUtils;
import com.jalnelin.android.utils.ThemeUtils;

import java.util.HashMap;

public final class ActiveSplitTestEvent extends Event {

    ActiveSplitTestEvent(String logMessage, String uuid, Boolean isTester) {
        super(uuid);
        setItemId(logMessage);
        // Runs after super(uuid), which leaves params null, so this map is what the event carries.
        prepareAndSetParams(isTester);
    }

    private void prepareAndSetParams(Boolean isTester) {
        HashMap<String, Object> params = new HashMap<>();
        Context context  = JalneLinApplication.getAppContext();
        params.put("platform","Android");
        params.put("colorScheme", ThemeUtils.getCurrentThemeValueToFirestore(context));
        params.put("isTester",isTester);
        params.put("countryCode", LocationUtils.Companion.getUserCountryCode());
        String appVersion = MainUtils.getAppVersionInFirestoreFormat(context);
        // appVersion is left out of the map, rather than stored as null, when the helper returns
        // null.
        if (null != appVersion) {
            params.put("appVersion",appVersion);
        }


        setParams(params);
    }

    @Override
    public String getDescription() {
        return "Changed: Active split tests";
    }
}
