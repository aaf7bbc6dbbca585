/*
 * Validates an auth form's email field each time the field loses focus. The fragment is held
 * through a weak reference, so the listener does not keep it alive and skips validation once the
 * fragment has been collected.
 */
package com.jalnelin.android.functionalities.authorization;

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
