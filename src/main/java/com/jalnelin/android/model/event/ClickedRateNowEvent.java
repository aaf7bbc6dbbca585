/*
 * Event recording a click on "rate now", with no extra data.
 */
package com.jalnelin.android.model.event;

class ClickedRateNowEvent extends Event {

    ClickedRateNowEvent(String uuid) {
        super(uuid);

    }

    @Override
    public String getDescription() {
        return "Clicked: Rate now";
    }
}
