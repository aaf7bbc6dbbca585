/*
 * Validates the first-name field on focus loss, holding the form fragment through a weak reference
 * so a fragment that is gone is skipped rather than kept in memory.
 */
package com.jalnelin.android.functionalities.authorization;

import android.view.View;

import java.lang.ref.WeakReference;

class OnFirstNameFocusChangeListener implements View.OnFocusChangeListener {

	private final WeakReference<AbstractAuthFormFragment> abstractAuthFormFragment;

	OnFirstNameFocusChangeListener(AbstractAuthFormFragment abstractAuthFormFragment) {
		this.abstractAuthFormFragment = new WeakReference<>(abstractAuthFormFragment);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && abstractAuthFormFragment.get() != null) {
			abstractAuthFormFragment.get().validateFirstName();
		}
	}
}
