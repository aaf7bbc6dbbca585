/*
 * Fixes the device id once, in the constructor: it reads the stored string, or creates and commits
 * a random one, then parses it and keeps it for getDeviceUuid.
 */
package com.jalnelin.android.functionalities.authorization;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One random UUID per install, made on first use and kept in SharedPreferences.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private final UUID deviceUuid;

    public DeviceUuidFactory(Context context) {
        // Locking on the class stops two instances built at the same moment from each storing a
        // different new id.
        synchronized (DeviceUuidFactory.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // commit writes synchronously, so the id is on disk before the constructor
                // returns.
                prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
            }
            // fromString throws IllegalArgumentException if the stored value is not a UUID string.
            deviceUuid = UUID.fromString(id);
        }
    }

    public UUID getDeviceUuid() {
        return deviceUuid;
    }
}
