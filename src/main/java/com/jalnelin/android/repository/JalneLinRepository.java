/*
 * Keeps the last logs send time in SharedPreferences. clearAll removes every key in the file it
 * was given, not only that one.
 */
package com.jalnelin.android.repository;

import android.content.SharedPreferences;

public class JalneLinRepository {

    private static final String LAST_LOGS_SEND_TIME = "lastLogsSendTime";

    private final SharedPreferences sharedPreferences;

    JalneLinRepository(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }


    public void updateLastLogsSendTime() {
        // Stores the current wall-clock time in milliseconds.
        sharedPreferences.edit().putLong(LAST_LOGS_SEND_TIME, System.currentTimeMillis()).apply();
    }

    public void clearAll() {
        sharedPreferences.edit().clear().apply();
    }
}
