/*
 * Runs the premium plans screen as a full-window dialog that always leads on to the next screen
 * when closed. It shows a close icon and hides the back image, and both the close icon and the
 * back button start the intent from getNextIntent(true) and finish.
 */
package com.jalnelin.android.activity.user;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalnelin.android.R;

public class AllPremiumPlansActivityDialog extends AllPremiumPlansActivity {
    @Override
    protected void onStart() {
        super.onStart();

        // Portrait is locked on every API level except 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // disable rotation
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Stretches the window to the full screen after the parent's start logic has run.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.close_activity_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.close_activity_iv).setOnClickListener(view -> nextActivity());

        findViewById(R.id.lpAuthBackButtonImage).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // super may already finish the activity; nextActivity then starts the next screen and
        // calls finish again.
        super.onBackPressed();
        nextActivity();
    }

    private void nextActivity() {
        startActivity(getNextIntent(true));
        finish();
    }
}
