/*
 * Base fragment for the authorization screens. onCreate stores a device UUID, and onCreateView
 * inflates the subclass layout with a themed inflater, passes the root to the subclass hook and
 * wires the optional back button to the activity's popBackStack. For Facebook or Google sign-in,
 * the provider token becomes a Firebase credential and is passed to signInWithCredential. On
 * success the user's private Firestore document is read, and its existence decides between the
 * activity's onSignIn and onSignUp. The host activity must implement
 * AuthorizationFragmentStateListener, OnSignInListener and OnSignUpListener, since it is cast to
 * each.
 */
package com.jalnelin.android.functionalities.authorization;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.Source;
import com.jalnelin.android.R;
import com.jalnelin.android.firestore.UserPrivateRepository;
import com.jalnelin.android.logger.EventLogger;

/**
 * This Fragment class encapsulates common behaviour of Fragments related to
 * SignUp and Login logic like onCreate and onPause, facebook login method etc.
 */
abstract class AbstractAuthFragment extends Fragment {

    /**
     * Set in onCreate from DeviceUuidFactory, so subclasses can read it from onCreate onward.
     */
    protected String uuid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUuidFactory uuidFactory = new DeviceUuidFactory(getContext());
        this.uuid = uuidFactory.getDeviceUuid().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) getInflaterWithFragmentStyle(inflater)
                .inflate(getLayoutId(), container, false);
        // The subclass hook runs before the back button is wired here, so a listener the hook sets
        // on that view is replaced.
        onCreateView(rootView);

        View backButton = rootView.findViewById(R.id.lpAuthBackButtonImage);
        // The back button is optional; layouts without it get no back handling from this class.
        if (backButton != null) {
            backButton.setOnClickListener((v) -> ((AuthorizationFragmentStateListener)getActivity()).popBackStack());
        }
        return rootView;
    }

    protected abstract void onCreateView(ViewGroup rootView);

    @Override
    public void onResume() {
        super.onResume();
        ((AuthorizationFragmentStateListener)getActivity()).updateState(getState(), getFragmentTag());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay open when the fragment leaves the screen.
        hideSoftKeyboard();
    }

    /**
     * Subclasses may override this to inflate with a different theme.
     */
    protected int getFragmentTheme() {
        return R.style.ThemeWhiteFragment;
    }

    protected abstract String getFragmentTag();

    protected abstract int getLayoutId();

    protected abstract AuthorizationFragmentState getState();

    protected void getFacebookCredentialAndLogin(AccessToken accessToken) {
        loginUserToFirebase(FacebookAuthProvider.getCredential(accessToken.getToken()), AuthProviderType.facebook);
    }

    protected void getGoogleCredentialAndLogin(GoogleSignInAccount account) {
        // The Google credential is built from the ID token alone; the access token argument is
        // null.
        loginUserToFirebase(GoogleAuthProvider.getCredential(account.getIdToken(), null), AuthProviderType.google);
    }

    private void loginUserToFirebase(AuthCredential authCredential, AuthProviderType authProviderType) {
        FirebaseAuth authModule = FirebaseAuth.getInstance();
        authModule.signInWithCredential(authCredential)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if(task.isSuccessful()) {
                            onLoginUserToFirebaseSuccess(task.getResult().getUser(), authProviderType);
                        } else if (task.getException() == null) {
                            Toast.makeText(
                                    FacebookSdk.getApplicationContext(),
                                    R.string.lpFacebookLoginFailed,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(
                                    FacebookSdk.getApplicationContext(),
                                    task.getException().getMessage(),
                                    Toast.LENGTH_SHORT).show();
                            // With an exception, its message is shown as the toast text and the
                            // exception is logged.
                            EventLogger.logError(task.getException());
                        }
                    }
                });
    }

    /**
     * Returns an inflater that applies the theme from getFragmentTheme
     * to the fragment's layout.
     */
    private LayoutInflater getInflaterWithFragmentStyle(LayoutInflater inflater) {
        return inflater.cloneInContext(new ContextThemeWrapper(getActivity(), getFragmentTheme()));
    }

    private void hideSoftKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            // When nothing has focus, a new View is created so there is still a view to take the
            // window token from.
            view = new View(getActivity());
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Needs for check if user exists in firestore when user successful logged in
     */
    private void onLoginUserToFirebaseSuccess(final FirebaseUser user, AuthProviderType authProviderType) {
        // Source.DEFAULT reads from the server and falls back to the local cache when the server
        // cannot be reached.
        UserPrivateRepository.Companion.getUserPrivatDataDocumentPath(user.getUid()).get(Source.DEFAULT)
                .addOnCompleteListener(task -> {
                    // Shows the toast and logs the error when the user data could not be read.
                    if (!task.isSuccessful()) {
                        Toast.makeText(
                                FacebookSdk.getApplicationContext(),
                                R.string.lpFacebookLoginFailed,
                                Toast.LENGTH_SHORT).show();
                        EventLogger.logError(task.getException());
                        return;
                    }

                    // The callback can arrive after the fragment is detached. In that case
                    // nothing is done.
                    if(getActivity() == null) {
                        // Not expected behaviour normally
                        return;
                    }

                    // An existing document routes to onSignIn; a missing one routes to onSignUp
                    // with the user's email and a null third argument.
                    if (task.getResult().exists()) {
                        EventLogger.debugInfoLog("After " + authProviderType.name() + " login user data was found in firestore.");
                        ((OnSignInListener) getActivity()).onSignIn(authProviderType, user.getEmail());
                    } else {
                        EventLogger.debugInfoLog("After " + authProviderType.name() + " login user data was not found in firestore.");
                        ((OnSignUpListener) getActivity()).onSignUp(authProviderType, user.getEmail(), null);
                    }
                });
    }
}
