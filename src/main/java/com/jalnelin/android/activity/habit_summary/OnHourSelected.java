/*
 * Applies a time picked in a time picker dialog to the push notification settings of a settings
 * fragment. It updates the settings object, saves it through the fragment's repository, refreshes
 * the hour shown on screen and logs the pick with this device's id.
 */
package com.jalnelin.android.activity.habit_summary;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory;

import java.lang.ref.WeakReference;

class OnHourSelected implements TimePickerDialog.OnTimeSetListener {
    /**
     * Held weakly so a pending dialog does not keep a closed fragment in memory.
     */
    private final WeakReference<SettingsFragment> settingsFragment;

    OnHourSelected(SettingsFragment settingsFragment) {
        this.settingsFragment = new WeakReference<>(settingsFragment);
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // If the fragment has been collected, the picked time is dropped and nothing is saved.
        if (settingsFragment.get() != null) {
            settingsFragment.get().getUserSettings().updatePushTime(hour, minute);
            settingsFragment.get().getUserSettingsRepository().saveUserSettings(settingsFragment.get().getUserSettings());
            settingsFragment.get().refreshPushNotificationHour();

            settingsFragment.get().getEventLogger().logPushNotificationTimeSet(hour, minute, new DeviceUuidFactory(settingsFragment.get().getContext()).getDeviceUuid().toString());
        }
    }
}
