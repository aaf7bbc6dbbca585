/*
 * Shows the welcome login screen and wires three sign-in routes: Google, Facebook and email.
 * onCreate builds the Google sign-in client and registers the activity-result launcher that later
 * receives the picker's answer. onCreateView then attaches click listeners. These launch the
 * Google sign-in intent, reuse a current Facebook token, or forward the click to the Facebook
 * LoginButton. Successful Google and Facebook results end in getGoogleCredentialAndLogin or
 * getFacebookCredentialAndLogin. The email route asks the host activity to switch state. Page
 * visits and clicks go to the host's event logger together with uuid.
 */
package com.jalnelin.android.functionalities.authorization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.blure.complexview.ComplexView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.functionalities.web.WebViewActivity;
import com.jalnelin.android.infra.network.NetworkUtils;
import com.jalnelin.android.logger.EventFactory;
import com.jalnelin.android.logger.EventLogger;

import org.jetbrains.annotations.NotNull;

public class WelcomeLoginFragmentNewDesignTest extends AbstractAuthFragment {
    /**
     * Returned by getFragmentTag and also used as the log tag for Google sign-in failures.
     */
    public static final String TAG = "welcome.login.frag";
    /**
     * Registered once in onCreate and used by signInWithGoogle, so it must be set before any
     * sign-in click.
     */
    private ActivityResultLauncher<Intent> googleActivityResultLauncher;
    /**
     * Set only when onCreate finds an attached activity; signInWithGoogle uses it directly.
     */
    private GoogleSignInClient mSignInClient;

    @NotNull
    @Override
    protected String getFragmentTag() { return TAG; }
    @NotNull
    @Override
    protected AuthorizationFragmentState getState() {
        return AuthorizationFragmentState.WELCOME_LOGIN_PAGE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for an ID token for the client id in R.string.default_web_client_id, plus the email
        // address, so the returned account carries both to the login step.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        if(getActivity() != null){
            mSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        }

        // Registered in onCreate because androidx accepts registerForActivityResult only before
        // the fragment reaches STARTED; registering on click would throw IllegalStateException.
        googleActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Any other result code, such as a cancelled picker, is dropped silently with
                    // no log.
                    if (result.getResultCode() == Activity.RESULT_OK){
                        Intent data = result.getData();

                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                        try {
                            // getResult rethrows a failed task's ApiException, so sign-in errors
                            // reach the catch below; a successful account goes straight to the
                            // login step.
                            GoogleSignInAccount account = task.getResult(ApiException.class);
                            getGoogleCredentialAndLogin(account);
                        } catch (ApiException e) {
                            EventLogger.logError(e);
                            Log.w(TAG, "Google sign in failed", e);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() { return R.layout.fragment_welcome_login_new_design_test; }

    @Override
    protected void onCreateView(ViewGroup fragmentView) {
        initFacebookButton(fragmentView);
        initGoogleSignInButton(fragmentView);

        ComplexView emailButton = fragmentView.findViewById(R.id.email_card_view_layout);
        TextView policyTextView = fragmentView.findViewById(R.id.policy_tv);
        policyTextView.setOnClickListener(v -> goToTermsOfService());
        initSignUpWithEmailButton(emailButton);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger eventLogger = getEventLogger();
        // Runs on every resume, not only the first display, so coming back from the Google picker
        // or the terms page records another visit.
        eventLogger.logVisitedPage("Welcome login page", uuid, "");
    }

    /**
     * A detached fragment gets a newly created logger. The cast assumes the host is an
     * AbstractJalneLinActivity and throws ClassCastException otherwise.
     */
    private EventLogger getEventLogger(){
        return getActivity() != null
                ? ((AbstractJalneLinActivity) getActivity()).getEventLogger()
                : EventFactory.createEventLogger(getContext());
    }

    private void goToTermsOfService() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The terms link travels under the "URL" key, which must match the key WebViewActivity
        // reads.
        intent.putExtra("URL", getResources().getString(R.string.hrTermsOfServiceLink));
        startActivity(intent);
    }

    private void initFacebookButton(View fragmentView) {
        // The card and the LoginButton are separate views: the card takes the user's click, and
        // the LoginButton runs the Facebook login flow.
        View facebookButton = fragmentView.findViewById(R.id.facebook_card_view_layout);

        LoginButton facebookLoginButton = fragmentView.findViewById(R.id.lpFacebookLoginButton);
        initLoginFacebookButton(facebookLoginButton);
        initCustomFacebookButton(facebookButton, facebookLoginButton);
    }

    private void initGoogleSignInButton(View fragmentView){
        Button continueWithGoogleButton = fragmentView.findViewById(R.id.continue_with_google_button);
        SignInButton standardGoogleSignInButton = fragmentView.findViewById(R.id.google_button);
        // The standard button starts sign-in without the network check that the custom button
        // below applies.
        standardGoogleSignInButton.setOnClickListener(v -> signInWithGoogle());
        continueWithGoogleButton.setOnClickListener(v -> {
            if(NetworkUtils.INSTANCE.checkInternetConnection(requireContext())) {
                // SignInButton keeps its listener for its inner button, so performClick on it does nothing.
                signInWithGoogle();
            }
        });
    }

    private void signInWithGoogle(){
        // Its result comes back through the launcher callback registered in onCreate.
        Intent signInIntent = mSignInClient.getSignInIntent();
        googleActivityResultLauncher.launch(signInIntent);
    }

    private void initCustomFacebookButton(View facebookCustomButton, LoginButton loginButton){
        facebookCustomButton.setOnClickListener(new OnCustomLoginButtonClickListener(loginButton));
    }

    private void initLoginFacebookButton(LoginButton loginButton){
        CallbackManager mCallbackManager = CallbackManager.Factory.create();
        // Asks for email and public_profile; login outcomes are delivered to
        // FacebookCallbackListener.
        loginButton.setReadPermissions("email", "public_profile");
        loginButton.registerCallback(mCallbackManager, new FacebookCallbackListener());
    }

    private void initSignUpWithEmailButton(ComplexView signUpWithEmailButton){
        signUpWithEmailButton.setOnClickListener(v -> {
            getEventLogger().logUserClickedSignUpWithEmail(uuid);
            // The state switch happens only when the host implements
            // AuthorizationFragmentStateListener; otherwise the click is just logged.
            if(getActivity() instanceof AuthorizationFragmentStateListener){
                ((AuthorizationFragmentStateListener) getActivity()).switchState(AuthorizationFragmentState.SIGN_IN_WITH_EMAIL);
            }
        });
    }

    //Helper class
    private class FacebookCallbackListener implements FacebookCallback<LoginResult> {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // Sends the new access token to the same login step that a reused token takes in
            // OnCustomLoginButtonClickListener.
            getFacebookCredentialAndLogin(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException exception) {
            EventLogger.logError(exception);
            // The application context from FacebookSdk does not depend on this fragment still
            // being attached when the callback runs.
            Toast.makeText(FacebookSdk.getApplicationContext(), exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles clicks on the custom Facebook card. An offline click does nothing, an existing token
     * logs in directly, and otherwise the LoginButton's own click starts the Facebook login.
     */
    private class OnCustomLoginButtonClickListener implements View.OnClickListener {
        private final LoginButton loginButton;

        OnCustomLoginButtonClickListener(LoginButton loginButton) {
            this.loginButton = loginButton;
        }

        @Override
        public void onClick(View v) {
            // requireContext throws IllegalStateException if the click arrives after the fragment
            // has detached.
            if(NetworkUtils.INSTANCE.checkInternetConnection(requireContext())) {
                getEventLogger().logUserClickedSignUpWithFacebook(uuid);
                AccessToken facebookAccessToken = AccessToken.getCurrentAccessToken();
                // Reusing the current token skips the Facebook dialog; a null token, or no
                // attached activity, falls through to the LoginButton.
                if (getActivity() != null && facebookAccessToken != null) {
                    getFacebookCredentialAndLogin(facebookAccessToken);
                    return;
                }
                // callOnClick invokes the LoginButton's click listener directly, so the login
                // starts even though the user never touched that button.
                if (loginButton != null) loginButton.callOnClick();
            }
        }
    }
}
