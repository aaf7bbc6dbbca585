/*
 * Logo fragment shown in the FINISHING state while the next activity is prepared. It reports
 * FINISHING and supplies its own layout, theme and tag, and its view needs no setup.
 */
package com.jalnelin.android.functionalities.authorization;

import android.view.ViewGroup;

import com.jalnelin.android.R;

public class FinishingFragment extends AbstractAuthFragment {

    public static final String TAG = "logo.frag";

    @Override
    protected AuthorizationFragmentState getState() {
        return AuthorizationFragmentState.FINISHING;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lp_logo_fragment;
    }

    @Override
    protected int getFragmentTheme() {
        return R.style.ThemeMainColorFragment;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void onCreateView(ViewGroup fragmentView) {

    }
}
