/*
 * Callback a host activity implements to be told that a login succeeded.
 */
package com.jalnelin.android.functionalities.authorization;

interface OnSignInListener {

    void onSignIn(AuthProviderType authProviderType, String userEmail);

}
