/*
 * Stores UserSettings as one Gson JSON string under a single key, returning fixed defaults when
 * nothing has been saved.
 */
package com.jalnelin.android.repository;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalnelin.android.model.user.UserSettings;

public class UserSettingsRepository {

    private final SharedPreferences sharedPreferences;

    UserSettingsRepository(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public UserSettings loadUserSettings() {
        String userSettingsAsString = sharedPreferences.getString("userSettings", null);

        if (userSettingsAsString == null) {
            // Defaults are built fresh each time and are not saved, so the key stays absent until
            // saveUserSettings runs.
            return new UserSettings(true, 8, 0);
        } else
            return new Gson().fromJson(userSettingsAsString, UserSettings.class);
    }

    public void saveUserSettings(UserSettings userSettings) {
        String userSettingsAsString = new Gson().toJson(userSettings);
        sharedPreferences.edit().putString("userSettings", userSettingsAsString).apply();
    }
}
