/*
 * States of the authorization screen, which switchState uses to choose what to show.
 */
package com.jalnelin.android.functionalities.authorization;

enum AuthorizationFragmentState {
    FINISHING,
    WELCOME_PAGE,
    LOGIN_WITH_EMAIL,
    RESET_PASSWORD,
    SIGN_IN_WITH_EMAIL,
    WELCOME_LOGIN_PAGE
}
