/*
 * Event recording a full data download; the float id is stored as text, so 5f becomes "5.0".
 */
package com.jalnelin.android.model.event;

class DownloadAllDataEvent extends Event {
    DownloadAllDataEvent(float id, String timestamp) {
        super(timestamp);
        setItemId(String.valueOf(id));
    }

    @Override
    public String getDescription() {
        return "Downloaded: All data";
    }
}
