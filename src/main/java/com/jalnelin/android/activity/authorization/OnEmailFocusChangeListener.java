/*
 * Validates the email field when it loses focus. The form fragment is held weakly, so the listener
 * never keeps it alive, and nothing happens once it has been collected.
 */
package com.jalnelin.android.activity.authorization;

import android.view.View;

import java.lang.ref.WeakReference;

class OnEmailFocusChangeListener implements View.OnFocusChangeListener {

	private final WeakReference<AbstractAuthFormFragment> abstractAuthFormFragment;

	OnEmailFocusChangeListener(AbstractAuthFormFragment abstractAuthFormFragment) {
		this.abstractAuthFormFragment = new WeakReference<>(abstractAuthFormFragment);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && abstractAuthFormFragment.get() != null) {
			abstractAuthFormFragment.get().validateEmail();
		}
	}
}
