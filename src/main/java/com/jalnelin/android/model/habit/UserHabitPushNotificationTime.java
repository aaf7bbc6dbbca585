package com.jalnelin.android.model.habit;

public class UserHabitPushNotificationTime {
    private final int minute;

    public UserHabitPushNotificationTime(final int minute) {
        this.minute = minute;
    }

    public int getMinute() {
        return minute;
    }
}
