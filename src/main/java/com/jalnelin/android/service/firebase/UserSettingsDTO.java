package com.jalnelin.android.service.firebase;

/**
 * The user's settings in the old Firebase user document.
 */
public class UserSettingsDTO {
    private boolean dailyTipPushEnabled;

    public UserSettingsDTO() {
    }

    public UserSettingsDTO(boolean dailyTipPushEnabled) {
        this.dailyTipPushEnabled = dailyTipPushEnabled;
    }

    public boolean isDailyTipPushEnabled() {
        return dailyTipPushEnabled;
    }
}
