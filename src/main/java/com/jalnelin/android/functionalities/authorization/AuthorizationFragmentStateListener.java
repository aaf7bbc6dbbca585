/*
 * Callbacks that authorization fragments use to report what they show, request another state, or
 * go back.
 */
package com.jalnelin.android.functionalities.authorization;

import androidx.annotation.Nullable;

interface AuthorizationFragmentStateListener {

    void updateState(AuthorizationFragmentState state, @Nullable String visibleFragmentTag);

    void switchState(AuthorizationFragmentState state);

    void popBackStack();

}
