/*
 * Hosts the referral screen. onCreate sets the layout, logs a visit with the inherited uuid, and
 * on API 23 and up tints the status bar. Every onResume puts a new GetFreeAccessFragment into the
 * root container, replacing any earlier one.
 */
package com.jalnelin.android.activity.user;

import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalnelin.android.R;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;

public class GetFreeAccessActivity extends AbstractJalneLinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_free_access);
        getEventLogger().logReferralScreenWasVisited(uuid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.standardHeaderBackground));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showFragment(new GetFreeAccessFragment());
    }

    /**
     * replace keeps one fragment in the container. commitAllowingStateLoss lets the commit run
     * even after state was saved, and that change may then be lost on restore.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.getFreeAccessRoot, fragment)
                .commitAllowingStateLoss();
    }
}
