/*
 * Callback a host activity implements to be told that an account was created.
 */
package com.jalnelin.android.functionalities.authorization;

interface OnSignUpListener {

    void onSignUp(AuthProviderType authProviderType, String userEmail, String firstName);

}
