package com.jalnelin.android.service.firebase;

/**
 * A habit's daily push time in the old Firebase user document; lastEditTimestamp is in seconds.
 */
public class PushNotificationTimeDTO {
    private int hour;
    private int minute;
    private boolean on;
    private long lastEditTimestamp;

    public PushNotificationTimeDTO() {
    }

    public PushNotificationTimeDTO(int hour, int minute, boolean on, long lastEditTimestamp) {
        this.hour = hour;
        this.minute = minute;
        this.on = on;
        this.lastEditTimestamp = lastEditTimestamp;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public boolean isOn() {
        return on;
    }

    public long getLastEditTimestamp() {
        return lastEditTimestamp;
    }
}
