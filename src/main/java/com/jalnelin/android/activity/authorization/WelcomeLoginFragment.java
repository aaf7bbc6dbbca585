/*
 * Runs the welcome login screen, which offers sign-in with a Facebook account, sign-up by email,
 * and a link to the terms of service. The Facebook LoginButton is registered with a
 * CallbackManager when the view is built. A separate continue button either reuses an existing
 * access token or clicks the LoginButton to start the SDK login flow. That flow's result comes
 * back through onActivityResult, which must be forwarded to the CallbackManager so that
 * FacebookCallbackListener is called. The email button logs the click and asks the host activity
 * to switch to the SIGN_IN_WITH_EMAIL state.
 */
package com.jalnelin.android.activity.authorization;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.activity.web.WebViewActivity;
import com.jalnelin.android.logger.EventFactory;
import com.jalnelin.android.logger.EventLogger;

public class WelcomeLoginFragment extends AbstractAuthFragment {
    /**
     * Value returned by getFragmentTag.
     */
    public static final String TAG = "welcome.login.frag";

    /**
     * Created in initLoginFacebookButton while the view is built, so it is null until then;
     * onActivityResult checks for that.
     */
    private CallbackManager callbackManager;

    @Override
    protected AuthorizationFragmentState getState() {
        return AuthorizationFragmentState.WELCOME_LOGIN_PAGE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welcome_login;
    }

    @Override
    protected void onCreateView(ViewGroup view) {
        // The Facebook buttons are set up first, so the CallbackManager exists before any login
        // result can arrive.
        initFacebookButton(view);
        Button signInWithEmailButton = view.findViewById(R.id.lpSignUpWithEmailButton);

        TextView policyTextView = view.findViewById(R.id.policy_tv);
        policyTextView.setOnClickListener( v -> goToTermsOfService());
        initSignUpWithEmailButton(signInWithEmailButton);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this page logs a further visit.
        getEventLogger().logVisitedPage("Welcome login page", uuid, -1L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK login flow reports through activity results; without this forwarding,
        // FacebookCallbackListener would never receive success, cancel or error.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**************
     * PRIVATE API
     ***************/

    private void goToTermsOfService() {
        // The terms URL comes from a string resource and is passed under the "URL" extra key.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Resources resources = getResources();
        final String url = resources.getString(R.string.hrTermsOfServiceLink);
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    private void initSignUpWithEmailButton(Button signInWithEmailButton) {
        // The click is logged before the state switch; the cast requires the host activity to
        // implement AuthorizationFragmentStateListener, otherwise it throws ClassCastException.
        signInWithEmailButton.setOnClickListener(v -> {
            getEventLogger().logUserClickedSignUpWithEmail(uuid);
            ((AuthorizationFragmentStateListener) getActivity()).switchState(AuthorizationFragmentState.SIGN_IN_WITH_EMAIL);
        });
    }

    private void initFacebookButton(View view) {
        View continueButton = view.findViewById(R.id.lpFacebookContinueButton);
        LoginButton loginButton = view.findViewById(R.id.lpFacebookLoginButton);

        initLoginFacebookButton(loginButton);
        initCustomFacebookButton(continueButton, loginButton);
    }

    private void initLoginFacebookButton(LoginButton loginButton) {
        // A new CallbackManager is made each time the view is built, replacing the previous one.
        callbackManager = CallbackManager.Factory.create();
        // Asks for the "email" and "public_profile" read permissions.
        loginButton.setReadPermissions("email", "public_profile");
        loginButton.registerCallback(callbackManager, new FacebookCallbackListener());
    }

    /**
     * Try to login user with sign in with facebook and if this is not possible, fire click
     * event on login button.
     */
    private void initCustomFacebookButton(View continueButton, LoginButton facebookLoginButton) {
        continueButton.setOnClickListener(new OnCustomLoginButtonClickListener(facebookLoginButton));
    }

    /**
     * Once attached, the host activity must be an AbstractJalneLinActivity. When detached, a new
     * logger is built from the context instead.
     */
    private EventLogger getEventLogger() {
        // When getActivity() returns null, a fresh logger is built from getContext() rather than
        // using the activity's shared logger.
        if (getActivity() != null) {
            return ((AbstractJalneLinActivity) getActivity()).getEventLogger();
        } else {
            return EventFactory.createEventLogger(getContext());
        }
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    /**
     * Holds the real LoginButton so that the custom button can fall back to clicking it.
     */
    private class OnCustomLoginButtonClickListener implements View.OnClickListener {
        private final LoginButton loginButton;

        OnCustomLoginButtonClickListener(LoginButton loginButton) {
            this.loginButton = loginButton;
        }

        @Override
        public void onClick(View v) {
            // Logged on every click, whether or not a token already exists.
            getEventLogger().logUserClickedSignUpWithFacebook(uuid);
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // An existing token with an attached activity skips the login dialog. Otherwise the
            // LoginButton click starts the SDK flow, and its result returns through
            // onActivityResult and FacebookCallbackListener.
            if (getActivity() != null && accessToken != null) {
                loginFacebookUserToFirebase(accessToken);
            } else if (loginButton != null) {
                loginButton.callOnClick();
            }
        }
    }

    private class FacebookCallbackListener implements FacebookCallback<LoginResult> {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // Both paths end in loginFacebookUserToFirebase, here with the token from the fresh
            // login result.
            loginFacebookUserToFirebase(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {
            // do nothing
        }

        @Override
        public void onError(FacebookException error) {
            // The error is logged and then shown in a short toast that uses the SDK's application
            // context instead of the fragment's activity.
            EventLogger.logError(error);
            Toast.makeText(FacebookSdk.getApplicationContext(), error.getLocalizedMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
