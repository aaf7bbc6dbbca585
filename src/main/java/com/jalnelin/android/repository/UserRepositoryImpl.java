/*
 * Stores the user's sign-up flag, last activity time and last daily welcome dialog time in
 * SharedPreferences, one key each. Every write goes through apply, so it is queued to disk in the
 * background and callers don't wait for it. Reads fall back to a default when the key is absent.
 */
package com.jalnelin.android.repository;

import android.content.SharedPreferences;

import com.jalnelin.android.model.repository.UserRepository;

/**
 * Shares its preferences file with UserSettingsRepository, so clear removes only its own keys.
 */
public class UserRepositoryImpl implements UserRepository {
    private static final String userSignedUpKey = "userSignedUp";
    private static final String lastActivityTimeKey = "lastActivityTime";
    private static final String lastDailyWelcomeDialogTimeKey = "lastDailyWelcomeDialogTime";
    private final SharedPreferences sharedPreferences;

    UserRepositoryImpl(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public void clear() {
        // The three removals share one editor and one apply; calling clear() on the editor instead
        // would wipe every key in the file.
        sharedPreferences.edit().remove(userSignedUpKey).remove(lastActivityTimeKey)
                .remove(lastDailyWelcomeDialogTimeKey).apply();
    }

    @Override
    public void setUserSignedUp(boolean signedUp) {
        sharedPreferences.edit().putBoolean(userSignedUpKey, signedUp).apply();
    }

    @Override
    public void setLastActivityTime(long millis) {
        sharedPreferences.edit().putLong(lastActivityTimeKey, millis).apply();
    }

    @Override
    public long getLastDailyWelcomeDialogTime() {
        // Returns 0 when no time has been stored, which is earlier than any real time in millis.
        return sharedPreferences.getLong(lastDailyWelcomeDialogTimeKey, 0);
    }

    @Override
    public void setLastDailyWelcomeDialogTime(long millis) {
        sharedPreferences.edit().putLong(lastDailyWelcomeDialogTimeKey, millis).apply();
    }
}
