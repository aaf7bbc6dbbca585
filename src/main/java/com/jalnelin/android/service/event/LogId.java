package com.jalnelin.android.service.event;

import android.content.Context;

import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory;
import com.jalnelin.android.user.UserDetails;

/**
 * Identifies whose logs are sent: the app's user id, the device UUID and the Firebase user id.
 */
class LogId {
    private String user_id;
    private String device_id;
    private String firebase_id;

    LogId(UserDetails user, Context context, String fId) {
        user_id = user.getId();
        device_id = new DeviceUuidFactory(context).getDeviceUuid().toString();
        firebase_id = fId;
    }
}
