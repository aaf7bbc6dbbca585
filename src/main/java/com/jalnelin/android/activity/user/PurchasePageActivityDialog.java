/*
 * A dialog-style variant of the purchase page. It fills the window, shows a close icon, and hides
 * the back image and the all-plans link. Closing it or pressing back starts the inherited next
 * intent and finishes this activity.
 */
package com.jalnelin.android.activity.user;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalnelin.android.R;

public class PurchasePageActivityDialog extends PurchasePageActivity {

    @Override
    protected void onStart() {
        super.onStart();

        // Locks portrait on every API level except O (26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Stretches the window to full width and height on each start.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.close_activity_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.close_activity_iv).setOnClickListener(view -> nextActivity());
        findViewById(R.id.lpAuthBackButtonImage).setVisibility(View.GONE);
        findViewById(R.id.see_all_plans_tv).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and then nextActivity still starts the next screen.
        super.onBackPressed();
        nextActivity();
    }

    private void nextActivity() {
        // getNextIntent(true) is inherited; finishing afterwards keeps this screen off the back
        // stack.
        startActivity(getNextIntent(true));
        finish();
    }
}
