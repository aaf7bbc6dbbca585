/*
 * Event recording an account deletion, with no extra data.
 */
package com.jalnelin.android.model.event;

class DeleteAccountEvent extends Event {

    DeleteAccountEvent(String uuid) {
        super(uuid);

    }

    @Override
    public String getDescription() {
        return "DELETE ACCOUNT";
    }
}
