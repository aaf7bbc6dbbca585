/*
 * Hosts the referral screen. onCreate sets the layout, logs a visit with the user id from the base
 * activity and tints the status bar. Each onResume swaps a new GetFreeAccessFragment into the root
 * container.
 */
package com.jalnelin.android.functionalities.user;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.logger.EventLogger;

public class GetFreeAccessActivity extends AbstractJalneLinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_free_access);
        EventLogger eventLogger = getEventLogger();
        String uuid = getUuid();
        eventLogger.logReferralScreenWasVisited(uuid);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.backgroundMain));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because a new fragment replaces the old one on every resume, coming back to this screen
        // rebuilds the view and reloads the referral link.
        showFragment(new GetFreeAccessFragment());
    }

    private void showFragment(Fragment newFragment) {
        // commitAllowingStateLoss lets the replace go through even after state was saved, but the
        // change may then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.getFreeAccessRoot, newFragment).commitAllowingStateLoss();
    }
}
