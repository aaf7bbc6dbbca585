/*
 * Holds whether the daily tip push is enabled, along with its hour and minute. After construction
 * only the enabled flag can change, through the enable and disable methods, while hour and minute
 * stay fixed.
 */
package com.jalnelin.android.model.user;

/**
 * Daily tip push setting, stored as JSON by UserSettingsRepository.
 */
public class UserSettings {
    private boolean dailyTipPushEnabled;
    private final int dailyTipPushHour;
    private final int dailyTipPushMinute;

    public UserSettings(boolean dailyTipPushEnabled, int dailyTipPushHour, int dailyTipPushMinute) {
        this.dailyTipPushEnabled = dailyTipPushEnabled;
        this.dailyTipPushHour = dailyTipPushHour;
        this.dailyTipPushMinute = dailyTipPushMinute;
    }

    public boolean isDailyTipPushEnabled() {
        return dailyTipPushEnabled;
    }

    public void enableDailyTipNotification() {
        dailyTipPushEnabled = true;
    }

    public void disableDailyTipNotification() {
        dailyTipPushEnabled = false;
    }
}
