/*
 * Logo screen shown in the FINISHING state while the host activity waits to launch the next
 * screen. The layout has no views to wire up, so onCreateView is empty.
 */
package com.jalnelin.android.activity.authorization;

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
	protected void onCreateView(ViewGroup fragmentRootView) {

	}

	@Override
	protected String getFragmentTag() {
		return TAG;
	}
}
