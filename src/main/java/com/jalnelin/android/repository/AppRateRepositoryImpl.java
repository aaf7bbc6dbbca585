/*
 * Implements AppRateRepository over one SharedPreferences file holding a rated flag and the last
 * rating-prompt time.
 */
package com.jalnelin.android.repository;

import android.content.SharedPreferences;

import com.jalnelin.android.model.rate.AppRateRepository;

class AppRateRepositoryImpl implements AppRateRepository {
    private final SharedPreferences sharedPreferences;

    AppRateRepositoryImpl(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public void markUserHasRated() {
        // apply writes to disk asynchronously. The flag is written here but never read by this
        // class.
        sharedPreferences.edit().putBoolean("hasUserRated", true).apply();
    }

    @Override
    public long getLastTimeWhenUserWasAskedToRateApp() {
        // Returns 0 when no prompt time has been stored yet.
        return sharedPreferences.getLong("lastTimeWhenUserWasAskedToRateApp", 0);
    }

    @Override
    public void setLastTimeWhenUserWasAskedToRateApp(long time) {
        sharedPreferences.edit().putLong("lastTimeWhenUserWasAskedToRateApp", time).apply();
    }
}
