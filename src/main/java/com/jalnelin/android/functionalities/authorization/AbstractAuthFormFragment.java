/*
 * Gives the authorization screens their shared input form: initForm binds the email, password,
 * optional first-name fields, labels, button and progress bar from the inflated layout and
 * attaches listeners to them. Touching an input shrinks the form by hiding the back button and the
 * root's children tagged "shrinkElement", and expandForm shows them again. The validate methods
 * check the trimmed text and show or hide each error label, and setFormEnabled toggles the inputs
 * while the progress bar is shown. Subclasses supply the layout, tag, state and action-button
 * listener, and may override inImeSendButtonDown; the host activity must implement
 * AuthorizationFragmentStateListener.
 */
package com.jalnelin.android.functionalities.authorization;

import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnelin.android.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This Fragment class contains "form" features such as
 * validation of input edit text fields. Hiding "space" elements on input touch (bio objects design style).
 */
abstract class AbstractAuthFormFragment extends AbstractAuthFragment {

    private Button createNewAccountButton;
    private EditText emailInput;
    private EditText passwordInput;
    private TextView emailNotValidLabel;
    private TextView passwordNotValidLabel;
    private View progressBar;
    private View backButtonImage;
    /**
     * Only direct children of the root view carrying the "shrinkElement" tag, gathered once in
     * initForm.
     */
    private Collection<View> spaceElements;
    /**
     * Guards shrinkForm and expandForm so each one acts only when the form is in the opposite
     * state, making repeated touches cheap no-ops.
     */
    private boolean formIsShrink;
    private EditText firstNameInput;
    private TextView firstNameRequiredLabel;
    private TextView goToLoginPage;
    /**
     * Returns false, so the keyboard's own handling of the action still runs after the subclass
     * hook.
     */
    private final TextView.OnEditorActionListener onEditorActionListener =
            new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        inImeSendButtonDown();
                    }
                    return false;
                }
            };

    @Override
    protected void onCreateView(ViewGroup rootView) {
        initForm(rootView);
    }

    @Override
    public void onResume() {
        // The host activity is cast to AuthorizationFragmentStateListener; an activity that does
        // not implement it makes this throw ClassCastException.
        super.onResume();
        ((AuthorizationFragmentStateListener)getActivity()).updateState(getState(), getFragmentTag());
    }

    public boolean validateInput()
    {
        boolean isEmailValid = validateEmail();
        boolean isPasswordValid = validatePassword();
        boolean isFirstNameValid = validateFirstName();

        // Uses the non-short-circuit & so all three validators run and every error label is
        // updated, even after the first failure.
        return isEmailValid & isPasswordValid & isFirstNameValid;
    }

    /**
     * The first-name field is optional in the layout; when it is absent this always returns true
     * and leaves its label alone.
     */
    boolean validateFirstName(){
        if (firstNameInput != null) {
            if(!isFirstNameValid()) {
                setLabelVisibility(firstNameRequiredLabel, View.VISIBLE);
                return false;
            }
            else {
                // Hidden with INVISIBLE, which keeps its space, while the email and password
                // labels use GONE.
                setLabelVisibility(firstNameRequiredLabel, View.INVISIBLE);
            }
        }
        return true;
    }
    boolean validatePassword(){
        if(isPasswordNotValid()) {
            setLabelVisibility(passwordNotValidLabel, View.VISIBLE);
            return false;
        }
        else {
            setLabelVisibility(passwordNotValidLabel, View.GONE);
            return true;
        }
    }
    boolean validateEmail(){
        if(isEmailNotValid()) {
            setLabelVisibility(emailNotValidLabel, View.VISIBLE);
            return false;
        }
        else {
            setLabelVisibility(emailNotValidLabel, View.GONE);
            return true;
        }
    }

    private boolean isFirstNameValid(){
        // Not trimmed, so a name of only spaces, such as "  ", has length 2 and counts as valid.
        return firstNameInput.getText().length() > 0;
    }
    
    protected abstract AuthorizationFragmentState getState();

    public String getEmail() {
        return emailInput.getText().toString().trim();
    }

    public String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    @Override
    protected abstract String getFragmentTag();

    @Override
    protected abstract int getLayoutId();

    /**
     * Creates the click listener of the form's action button.
     */
    protected abstract View.OnClickListener createActionButtonListener();

    void setFormEnabled() {
        setFormEnabled(true);
    }

    /**
     * Expanding the form brings the spacer views and the back button back while the progress bar
     * is shown.
     */
    void setFormDisabled() {
        setFormEnabled(false);
        expandForm();
    }

    private void shrinkForm(){
        if (formIsShrink == false) {
            hideSpaceViews();
            backButtonImage.setVisibility(View.GONE);
            formIsShrink = true;
        }
    }

    /**
     * Hides the elements with the special tag when user starts input
     */
    private void hideSpaceViews() {
        for(View spaceElement : spaceElements) {
            spaceElement.setVisibility(View.GONE);
        }
    }

    private void showSpaceViews() {
        for(View spaceElement : spaceElements) {
            spaceElement.setVisibility(View.VISIBLE);
        }
    }

    private void expandForm() {
        if (formIsShrink == true) {
            showSpaceViews();
            backButtonImage.setVisibility(View.VISIBLE);
            formIsShrink = false;
        }
    }

    /**
     * Must run before any validation or enable call, because those methods use the fields set
     * here. The email, password, button, labels, progress bar and back button are used without
     * null checks; the first-name field and log-in link are checked.
     */
    protected void initForm(ViewGroup rootView) {
        progressBar = rootView.findViewById(R.id.lpSigningYouPleaseWait);
        backButtonImage = rootView.findViewById(R.id.lpAuthBackButtonImage);
        createNewAccountButton = rootView.findViewById(R.id.lpProceedButton);
        emailInput = rootView.findViewById(R.id.lpEmailInput);
        passwordInput = rootView.findViewById(R.id.lpPasswordInput);
        emailNotValidLabel = rootView.findViewById(R.id.lpEmailNotValidLabel);
        passwordNotValidLabel = rootView.findViewById(R.id.lpPasswordNotValidLabel);
        emailInput.setOnEditorActionListener(onEditorActionListener);
        emailInput.setOnTouchListener(new OnInputTouchListener());
        emailInput.setOnFocusChangeListener(new OnEmailFocusChangeListener(this));
        passwordInput.setOnTouchListener(new OnInputTouchListener());
        passwordInput.setOnEditorActionListener(onEditorActionListener);
        passwordInput.setOnFocusChangeListener(new OnPasswordFocusChangeListener(this));
        createNewAccountButton.setOnClickListener(createActionButtonListener());
        firstNameInput = rootView.findViewById(R.id.lpFirstNameInput);

        if(firstNameInput != null){
            firstNameInput.setOnFocusChangeListener(new OnFirstNameFocusChangeListener(this));
            firstNameInput.setOnTouchListener(new AbstractAuthFormFragment.OnInputTouchListener());
            firstNameInput.setOnEditorActionListener(onEditorActionListener);
        }

        firstNameRequiredLabel = rootView.findViewById(R.id.lpFirstNameRequiredLabel);
        // Collected after all listeners are set up; shrinkForm and expandForm iterate this
        // collection.
        spaceElements = collectSpaceElements(rootView);

        goToLoginPage = rootView.findViewById(R.id.log_in_instead_tv);
        if (goToLoginPage != null) {
            initLoginWithEmailButton(goToLoginPage);
        }
    }

    private Collection<View> collectSpaceElements(ViewGroup rootView) {
        Collection<View> spaceElements = new ArrayList<>();

        // Scans only one level deep, so tagged views nested inside other groups are never hidden.
        for(int i = 0; i < rootView.getChildCount(); i++) {
            if("shrinkElement".equals(rootView.getChildAt(i).getTag())) {
                spaceElements.add(rootView.getChildAt(i));
            }
        }
        return spaceElements;
    }

    /**
     * Called on IME action SEND triggered.
     */
    protected void inImeSendButtonDown() {
        //do nothing by default;
    }

    private void setFormEnabled(boolean isEnabled) {
        emailInput.setEnabled(isEnabled);
        passwordInput.setEnabled(isEnabled);
        createNewAccountButton.setEnabled(isEnabled);
        // The progress bar is visible exactly when the form is disabled.
        progressBar.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
    }

    private boolean isPasswordNotValid() {
        String password = this.passwordInput.getText().toString().trim();
        // The check uses the trimmed text: "  abc12 " becomes "abc12", length 5, which is below 6
        // and therefore invalid.
        return password.length() < 6;
    }

    private void setLabelVisibility(TextView label, int visibility) {
        // Skips the call when the label already has the requested visibility.
        if (label.getVisibility() != visibility) {
            label.setVisibility(visibility);
        }
    }

    private boolean isEmailNotValid() {
        String email = this.emailInput.getText().toString().trim();
        // Matches the trimmed text against the Android EMAIL_ADDRESS pattern, so surrounding
        // spaces do not make an address fail.
        return !Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    protected String getFirstName(){
        // Returns the untrimmed text, unlike getEmail and getPassword, and an empty string when
        // the layout has no first-name field.
        return firstNameInput!= null? firstNameInput.getText().toString() : "";
    }

    private class OnInputTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Shrinks only on touch-down and returns false, so the EditText still receives the
            // event to take focus and place the cursor.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                shrinkForm();
            }
            return false;
        }
    }

    private class OnInputBackButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            expandForm();
        }
    }

    private void initLoginWithEmailButton(TextView goToLoginPage) {
        // The log-in link asks the host activity to switch to the LOGIN_WITH_EMAIL state.
        goToLoginPage.setOnClickListener((View v) -> {
            ((AuthorizationFragmentStateListener)getActivity())
                    .switchState(AuthorizationFragmentState.LOGIN_WITH_EMAIL);
        });
    }
}
