/*
 * Event recording a click on sign up with Facebook, with no extra data.
 */
package com.jalnelin.android.model.event;

class ClickedSignUpWithFacebook extends Event {


    ClickedSignUpWithFacebook(String uuid) {
        super(uuid);


    }

    @Override
    public String getDescription() {
        return "Clicked: Sign up with Facebook";
    }
}
