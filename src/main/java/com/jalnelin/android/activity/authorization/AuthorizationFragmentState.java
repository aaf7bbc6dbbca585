/*
 * Screens of the authorization flow, used to pick fragments and back behaviour.
 */
package com.jalnelin.android.activity.authorization;

enum AuthorizationFragmentState {
	FINISHING, WELCOME_PAGE, LOGIN_WITH_EMAIL, RESET_PASSWORD, SIGN_IN_WITH_EMAIL, WELCOME_LOGIN_PAGE
}
