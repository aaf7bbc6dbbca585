/*
 * Creates the authorization fragment that matches a string tag and shows it in the given
 * container. The transaction replaces the container's content with slide animations, is added to
 * the back stack under the same tag and is committed even if state was already saved.
 */
package com.jalnelin.android.functionalities.authorization;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalnelin.android.R;
import com.jalnelin.android.logger.EventLogger;

import java.util.Locale;

/**
 * This class may help to manage fragments transaction on AuthorizationActivity
 */
class AuthFragmentManager {

    void showFragment(FragmentManager fm, int containerViewId, String fragmentTag) {
        FragmentTransaction ft = fm.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit, so going back plays the
        // opposite slide.
        ft.setCustomAnimations(
                R.anim.fade_slide_in_from_right,
                R.anim.fade_slide_out_to_left,
                R.anim.fade_slide_in_from_left,
                R.anim.fade_slide_out_to_right);
        ft.addToBackStack(fragmentTag);
        Fragment targetFragment = createFragmentByTag(fragmentTag);
        ft.replace(containerViewId, targetFragment, fragmentTag);
        // commitAllowingStateLoss does not throw after the activity state is saved, but the
        // transaction can then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    private Fragment createFragmentByTag(String tag) {
        if ("logo.frag".equals(tag)){
            return new FinishingFragment();
        }
        else if ("welcome.page.frag".equals(tag)){
            return new WelcomePageFragment();
        }
        else if ("sign.up.email.frag".equals(tag)) {
            return new SignUpWithEmailFragment();
        }
        else if ("login.email.frag".equals(tag)) {
            return new LoginWithEmailFragment();
        }
        else if ("reset.password.frag".equals(tag)) {
            return new ResetPasswordFragment();
        }
        else if ("welcome.login.frag".equals(tag)) {
            return new WelcomeLoginFragmentNewDesignTest();
        }
        // An unknown tag logs a RuntimeException through EventLogger instead of throwing, and
        // returns null to showFragment.
        EventLogger.logError(new RuntimeException(String.format(Locale.getDefault(),
                "AuthorizationActivity::createFragmentByTag not found fragment by tag." +
                        " It should never happens. Something is wrong. Tag = %s", tag)));
        return null;
    }
}
