package com.jalnelin.android.functionalities.contact_us;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;

public class ContactUsActivity extends AbstractJalneLinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_us);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh fragment is shown only when the container is empty, so the current one keeps its
        // state when the screen returns.
        if (getSupportFragmentManager().findFragmentById(R.id.contact_us_container) == null) {
            showFragment(new ContactUsFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contact_us_container, fragment)
                .commitAllowingStateLoss();
    }
}
