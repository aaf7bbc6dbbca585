/*
 * Validates an auth form's password field each time the field loses focus. The fragment is held
 * weakly, so the listener does not keep it alive and skips validation once the fragment has been
 * collected.
 */
package com.jalnelin.android.functionalities.authorization;

import android.view.View;

import java.lang.ref.WeakReference;

class OnPasswordFocusChangeListener implements View.OnFocusChangeListener {

    private final WeakReference<AbstractAuthFormFragment> abstractAuthFormFragment;

    OnPasswordFocusChangeListener(AbstractAuthFormFragment abstractAuthFormFragment) {
        this.abstractAuthFormFragment = new WeakReference<>(abstractAuthFormFragment);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && abstractAuthFormFragment.get() != null) {
            abstractAuthFormFragment.get().validatePassword();
        }
    }
}
