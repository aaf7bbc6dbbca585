/*
 * Reset-password form driven by the host activity. Pressing send on the keyboard calls the
 * activity's requestNewPassword, which asks this fragment to validate, reads the email, and
 * disables the form until the request is answered. Validation checks only the email format and
 * shows or hides an error label.
 */
package com.jalnelin.android.activity.authorization;

import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnelin.android.R;

public class ResetPasswordFragment extends AbstractAuthFragment {

	public static final String TAG = "reset.password.frag";

	private EditText emailInput;
	private View progressView;
	private View emailNotValidLabel;
	private View resetPasswordButton;

	@Override
	protected AuthorizationFragmentState getState() {
		return AuthorizationFragmentState.RESET_PASSWORD;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lp_reset_password;
	}

	@Override
	protected void onCreateView(ViewGroup fragmentRootView) {
		emailInput = fragmentRootView.findViewById(R.id.lpEmailInput);
		resetPasswordButton = fragmentRootView.findViewById(R.id.lpResetPasswordButton);
		progressView = fragmentRootView.findViewById(R.id.lpResetPasswordPleaseWait);
		emailNotValidLabel = fragmentRootView.findViewById(R.id.lpEmailNotValidLabel);
		emailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Consumes only the send action; other actions return false, so default handling
				// still runs.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					((AuthorizationActivity) getActivity()).requestNewPassword(null);
					return true;
				}

				return false;
			}
		});
	}

	public boolean validateInput() {
		boolean valid = false;
		// For example, "user@" fails the platform email pattern, shows the label and returns
		// false; a well-formed address hides it and returns true.
		if (isEmailNotValid()) {
			setViewVisibility(emailNotValidLabel, View.VISIBLE);
		} else {
			setViewVisibility(emailNotValidLabel, View.GONE);
			valid = true;
		}
		return valid;
	}

	private void setViewVisibility(View view, int visibility) {
		// Skips the call when the view already has that visibility.
		if (view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}

	private boolean isEmailNotValid() {
		return !Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches();
	}

	void setFormEnabled() {
		setFormEnabled(true);
	}

	public void setFormDisabled() {
		setFormEnabled(false);
	}

	private void setFormEnabled(boolean enabled) {
		emailInput.setEnabled(enabled);
		resetPasswordButton.setEnabled(enabled);
		// The progress view is visible exactly while the input and button are disabled.
		progressView.setVisibility(enabled ? View.GONE : View.VISIBLE);
	}

	public String getEmail() {
		return emailInput.getText().toString();
	}

	@Override
	protected String getFragmentTag() {
		return TAG;
	}
}
