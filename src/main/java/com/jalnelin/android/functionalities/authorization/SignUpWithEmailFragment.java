/*
 * Email sign-up form. The action button and the keyboard send action share one listener that
 * validates the input, disables the form and creates the Firebase account. Success shows a message
 * and passes the provider, email and first name to the host's OnSignUpListener; failure enables
 * the form again with a toast. Both callbacks check that the fragment still has a context before
 * touching views.
 */
package com.jalnelin.android.functionalities.authorization;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.logger.EventFactory;
import com.jalnelin.android.logger.EventLogger;

/**
 * Email sign-up form. On success it shows a message and hands over the first name to the host
 * activity, which must implement OnSignUpListener.
 */
public class SignUpWithEmailFragment extends AbstractAuthFormFragment {

	public static final String TAG = "sign.up.email.frag";

	@Override
	protected AuthorizationFragmentState getState() {
		return AuthorizationFragmentState.SIGN_IN_WITH_EMAIL;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lp_sign_up_with_email_fragment;
	}

	@Override
	protected OnClickListener createActionButtonListener() {
		return new OnSignUpButtonClickListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		getEventLogger().logVisitedPage("Sign up with email", uuid, "");
	}

	private EventLogger getEventLogger() {
		// Prefers the host activity's logger and falls back to a new one built from the context
		// when the fragment is detached.
		return getActivity() != null ? ((AbstractJalneLinActivity) getActivity()).getEventLogger() : EventFactory.createEventLogger(getContext());
	}

	@Override
	protected void inImeSendButtonDown() {
		// Passes a null view, which onClick ignores.
		new OnSignUpButtonClickListener().onClick(null);
	}

	@Override
	protected String getFragmentTag() {
		return TAG;
	}

	private class OnSignUpButtonClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (validateInput()) {
				setFormDisabled();
				FirebaseAuth.getInstance().
						createUserWithEmailAndPassword(getEmail(), getPassword()).
						addOnSuccessListener(getActivity(),
								new OnSignUpSuccessListener(R.string.lpRegistrationSuccess, AuthProviderType.email, getEmail())).
						addOnFailureListener(getActivity(), e -> {
							// A fragment without a context skips both the toast and the re-enable.
							// Messages of up to 120 characters are shown as they are; longer ones
							// become a generic toast and are logged.
							if (getContext() != null) {
								if (e.getMessage().length() <= 120) {
									Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(getContext(), "There was an error. Please try again.", Toast.LENGTH_SHORT).show();
									EventLogger.logError(e);
								}
								setFormEnabled();
							}
						});

			}
		}
	}

	private class OnSignUpSuccessListener implements OnSuccessListener<AuthResult> {

		/**
		 * Captured when the button is clicked, so a later edit of the email field does not change
		 * what is reported.
		 */
		private final int successMessageResId;
		private final AuthProviderType signUpMethod;
		private final String email;

		OnSignUpSuccessListener(int successMessageResId, AuthProviderType signUpMethod, String email) {
			this.successMessageResId = successMessageResId;
			this.signUpMethod = signUpMethod;
			this.email = email;
		}

		@Override
		public void onSuccess(AuthResult authResult) {
			// The toast, the resources and the cast to OnSignUpListener each need the context, the
			// attachment or the activity, so all three are checked together.
			if (getContext() != null && isAdded() && getActivity() != null) {
				// The first name goes with onSignUp into the new user's data.
				Toast.makeText(getContext(), getResources().getString(successMessageResId), Toast.LENGTH_SHORT).show();
				((OnSignUpListener) getActivity()).onSignUp(signUpMethod, email, getFirstName());
			}
		}
	}
}
