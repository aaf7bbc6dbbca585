/*
 * Event recording a click on "rate later", with no extra data.
 */
package com.jalnelin.android.model.event;

class ClickedRateLater extends Event {

    ClickedRateLater(String uuid) {
        super(uuid);

    }

    @Override
    public String getDescription() {
        return "Clicked: Rate later";
    }
}
