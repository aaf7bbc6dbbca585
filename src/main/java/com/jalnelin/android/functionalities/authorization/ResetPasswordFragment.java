/*
 * Password reset form with a single email field. The activity's requestNewPassword drives it: it
 * calls validateInput, disables the form and shows the progress view while Firebase sends the
 * reset email to getEmail, and re-enables the form afterwards. The keyboard send action on the
 * email field starts the same request.
 */
package com.jalnelin.android.functionalities.authorization;

import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalnelin.android.R;

public class ResetPasswordFragment extends AbstractAuthFragment {

    public static final String TAG = "reset.password.frag";

    private EditText emailInput;
    private View resetPasswordButton;
    private View progressView;
    private View emailNotValidLabel;

    @Override
    protected AuthorizationFragmentState getState() {
        return AuthorizationFragmentState.RESET_PASSWORD;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lp_reset_password;
    }

    @Override
    protected void onCreateView(ViewGroup fragmentView) {
        emailInput = fragmentView.findViewById(R.id.lpEmailInput);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        resetPasswordButton = fragmentView.findViewById(R.id.lpResetPasswordButton);
        progressView = fragmentView.findViewById(R.id.lpResetPasswordPleaseWait);
        emailNotValidLabel = fragmentView.findViewById(R.id.lpEmailNotValidLabel);

        // Returns true only for the send action, so other editor actions keep their default
        // handling. The cast requires the host to be AuthorizationActivity.
        emailInput.setOnEditorActionListener((v, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_SEND) {
                ((AuthorizationActivity) getActivity()).requestNewPassword(null);
                return true;
            }
            return false;
        });
    }

    public boolean validateInput() {
        boolean result = true;

        if (isEmailNotValid()) {
            setViewVisibility(emailNotValidLabel, View.VISIBLE);
            result = false;
        } else {
            setViewVisibility(emailNotValidLabel, View.GONE);
        }

        return result;
    }

    private boolean isEmailNotValid() {
        return !Patterns.EMAIL_ADDRESS
                .matcher(emailInput.getText().toString())
                .matches();
    }

    private void setViewVisibility(View labelView, int visibility) {
        if (labelView.getVisibility() != visibility) {
            labelView.setVisibility(visibility);
        }
    }

    void setFormEnabled() {
        setFormEnabled(true);
    }

    public void setFormDisabled() {
        setFormEnabled(false);
    }

    /**
     * Passing true enables the input and the button and hides the progress view. Passing false
     * disables both and shows the progress view.
     */
    private void setFormEnabled(boolean enabled) {
        emailInput.setEnabled(enabled);
        resetPasswordButton.setEnabled(enabled);
        progressView.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * The text is returned untrimmed, the same string that validateInput checked.
     */
    public String getEmail() {
        return emailInput.getText().toString();
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }
}
