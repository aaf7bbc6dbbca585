/*
 * Email and password login form. The action button and the keyboard send action both run the same
 * listener. That listener validates the input, checks for a connection, disables the form and
 * calls Firebase sign-in. Success hands control to the host activity's onSignIn; failure shows a
 * toast and re-enables the form. Each resume logs a page visit.
 */
package com.jalnelin.android.functionalities.authorization;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.jalnelin.android.R;
import com.jalnelin.android.infra.network.NetworkUtils;
import com.jalnelin.android.logger.EventFactory;
import com.jalnelin.android.logger.EventLogger;

public class LoginWithEmailFragment extends AbstractAuthFormFragment {

    public static final String TAG = "login.email.frag";

    @Override
    protected AuthorizationFragmentState getState() {
        return AuthorizationFragmentState.SIGN_IN_WITH_EMAIL;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lp_login_with_email_fragment;
    }

    @Override
    protected void inImeSendButtonDown() {
        // Passing null is fine because onClick never reads its view argument.
        new OnLoginButtonClickListener().onClick(null);
    }

    @Override
    protected View.OnClickListener createActionButtonListener() {
        return new OnLoginButtonClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this form from another screen counts as a new
        // visit.
        EventFactory.createEventLogger(this.getContext()).logVisitedPage("Log in with email", uuid, "");
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    private class OnLoginButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (validateInput()) {

                // Without a connection the click does nothing more, and the form stays as it was.
                if (NetworkUtils.INSTANCE.checkInternetConnection(requireContext())) {
                    setFormDisabled();
                    // The success callback casts the host to OnSignInListener, so the host
                    // activity must implement it. The listeners are bound to the activity and stop
                    // firing once it stops.
                    FirebaseAuth.getInstance()
                            .signInWithEmailAndPassword(getEmail(), getPassword())
                            .addOnSuccessListener(getActivity(), authResult ->
                                    ((OnSignInListener) getActivity()).onSignIn(AuthProviderType.email, getEmail()))
                            .addOnFailureListener(getActivity(), e -> {
                                try {
                                    // Messages of up to 120 characters are shown as they are.
                                    // Longer ones, for example a 150-character message, are
                                    // replaced by a generic text and logged.
                                    if (e.getMessage().length() <= 120) {
                                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getContext(), "There was an error. Please try again.", Toast.LENGTH_SHORT)
                                                .show();
                                        EventLogger.logError(e);
                                    }
                                    setFormEnabled();
                                } catch (Exception ex) {
                                    EventLogger.logError(ex);
                                }
                            });
                }
            }
        }
    }

}
