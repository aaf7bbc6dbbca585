/*
 * Event recording the daily tip push switch; true gives "Turned on: Push notifications", false
 * gives "Turned off: Push notifications".
 */
package com.jalnelin.android.model.event;

import java.util.Locale;

public class DailyTipNotificationStateChanged extends Event {
    private final boolean enabled;

    DailyTipNotificationStateChanged(boolean enabled, String uuid) {
        super(uuid);

        this.enabled = enabled;
    }

    @Override
    public String getDescription() {
        return String.format(Locale.getDefault(), "Turned %s: Push notifications", enabled ? "on" : "off");
    }
}
