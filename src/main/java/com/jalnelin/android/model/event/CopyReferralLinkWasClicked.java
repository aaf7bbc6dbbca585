/*
 * Event recording a click on copy referral link, with no extra data.
 */
package com.jalnelin.android.model.event;

class CopyReferralLinkWasClicked extends Event {

    CopyReferralLinkWasClicked(String uuid) {
        super(uuid);


    }

    @Override
    public String getDescription() {
        return "Clicked: Copy referral link";
    }
}
