/*
 * Email login form. The action button and the keyboard send action run the same listener, which
 * validates the input, disables the form and signs in with Firebase. Success reports the email
 * back through the host's OnSignInListener; failure enables the form again and shows a toast.
 */
package com.jalnelin.android.activity.authorization;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.jalnelin.android.R;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.model.event.EventLogger;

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
		// Passes a null view, which onClick never reads.
		new OnLoginButtonClickListener().onClick(null);
	}

	@Override
	protected OnClickListener createActionButtonListener() {
		return new OnLoginButtonClickListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		EventFactory.createEventLogger(getContext()).logVisitedPage("Log in with email", uuid, -1);
	}

	@Override
	protected String getFragmentTag() {
		return TAG;
	}

	private class OnLoginButtonClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (validateInput()) {
				setFormDisabled();
				FirebaseAuth.getInstance().signInWithEmailAndPassword(getEmail(), getPassword())
						.addOnSuccessListener(getActivity(), authResult -> {
							((OnSignInListener) getActivity()).onSignIn(AuthProviderType.email, getEmail());
						}).addOnFailureListener(getActivity(), e -> {
							try {
								// Messages of up to 120 characters are shown as they are; a
								// 200-character one becomes the generic toast and is logged. Any
								// exception here, such as a null message, is logged instead, and
								// the form then stays disabled.
								if (e.getMessage().length() <= 120) {
									Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(getContext(), "There was an error. Please try again.", Toast.LENGTH_SHORT).show();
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
