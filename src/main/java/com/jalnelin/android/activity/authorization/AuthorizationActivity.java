/*
 * Runs the sign-in flow. Each time the activity starts, it checks the Firebase session. If a user
 * is signed in, it identifies that user to the purchases, attribution and analytics SDKs, shows a
 * logo, and launches the next activity one second later. If no one is signed in, it wipes local
 * user data and shows the welcome page. Fragments call back through switchState, updateState,
 * onSignIn and onSignUp. Showing a fragment records its tag in visibleFragmentTag, which
 * getVisibleFragment, onActivityResult and requestNewPassword depend on. The state field drives
 * back handling and the status bar colour.
 */
package com.jalnelin.android.activity.authorization;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jalnelin.android.R;
import com.jalnelin.android.ThemeUtils;
import com.jalnelin.android.activity.dialog.JalneLinDialogs;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;
import com.jalnelin.android.infra.amplitude.AmplitudeWrapper;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.model.repository.UserRepository;
import com.jalnelin.android.model.user.UserAccount;
import com.jalnelin.android.model.user.UserSettings;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.user.UserDetails;
import com.jalnelin.android.user.UserFactory;
import com.onesignal.OneSignal;
import com.revenuecat.purchases.Purchases;

import static com.jalnelin.android.activity.authorization.AuthorizationFragmentState.SIGN_IN_WITH_EMAIL;
import static com.jalnelin.android.activity.authorization.AuthorizationFragmentState.WELCOME_LOGIN_PAGE;
import static com.jalnelin.android.activity.authorization.AuthorizationFragmentState.WELCOME_PAGE;

public class AuthorizationActivity extends AbstractJalneLinActivity implements OnSignUpListener,
		AuthorizationFragmentStateListener, OnSignInListener {

	public static final String EXTRA_FROM_SETTINGS_STARTED = "from.settings.started";

	public static final String EXTRA_PUSH_NOTIFICATION_CLICKED = "extra.push.notification.clicked";

	/**
	 * Delay in milliseconds between showing the logo fragment and launching the next activity.
	 */
	private static final int SPLASH_SCREEN_VISIBILITY_TIME = 1000;

	private final AuthFragmentManager authFragmentManager = new AuthFragmentManager();

	/**
	 * Posted by showLogoAndFinishActivity and removed in onPause, so the launch only happens while
	 * this activity is in the foreground. It is kept in a field because removeCallbacks matches
	 * the exact Runnable instance.
	 */
	private final Runnable startNextActivityCommand = new Runnable() {
		@Override
		public void run() {
			startNextActivity();
		}
	};
	private FirebaseAuth firebaseAuth;
	/**
	 * Tag of the fragment last shown. It stays null until the first fragment is shown, which is
	 * how checkIsCurrentUserLogin tells a fresh start from a return to this screen.
	 */
	private String visibleFragmentTag;
	private Handler mainThreadHandler;

	/**
	 * Set only through updateState, not by switchState, so it follows what the shown fragment
	 * reports.
	 */
	private AuthorizationFragmentState state;

	/**
	 * Device identifier attached to the user events logged here.
	 */
	private String uuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorization);

		setNeededExtendedLogs();
		ThemeUtils.setCurrentTheme(this);
		Purchases.setDebugLogsEnabled(false);
		// Must run before anything that uses mainThreadHandler or firebaseAuth; onStart, which
		// follows onCreate, reads both through checkIsCurrentUserLogin.
		initActivityFields();
		uuid = new DeviceUuidFactory(getApplicationContext()).getDeviceUuid().toString();
		eventLogger.logUserOpenedApp(uuid);
		// The push flag defaults to false, so a launch without the extra logs only the plain
		// app-open event.
		if(getIntent().getBooleanExtra(EXTRA_PUSH_NOTIFICATION_CLICKED, false)) {
			eventLogger.logUserOpenedAppWithPush(uuid);
		}
		EventLogger.logDeviceInfo(getResources());
		fetchNewBooks(null);
	}

	/**
	 * In the signed-in branch, the extras with the purchases SDK and analytics are best-effort:
	 * any exception there is only logged, so subscription verification and the move to FINISHING
	 * still happen. The signed-out branch acts only when no fragment has been shown yet, so coming
	 * back mid-flow does not wipe data or reset the screen.
	 */
	private void checkIsCurrentUserLogin() {
		final FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
		if (firebaseUser != null) {
			Purchases.getSharedInstance().identify(firebaseUser.getUid());
			final UserDetails userDetails = UserFactory.createUserDetails(AuthorizationActivity.this);
			// Stays null when the user details hold no email, which skips setEmail below.
			String email = null;
			if (userDetails.getEmail().isPresent())
				email = userDetails.getEmail().get();
			try {
				Purchases.getSharedInstance().collectDeviceIdentifiers();
				String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
				Purchases.getSharedInstance().setAppsflyerID(appsFlyerUID);
				if (email != null)
					Purchases.getSharedInstance().setEmail(email);
				AmplitudeWrapper.init(this, getApplication(), firebaseUser.getUid());
			} catch (Exception e) {
				EventLogger.logError(e);
			}
			verifySubscriptionIsActive();
			switchState(AuthorizationFragmentState.FINISHING);
		} else {
			if (thereIsNoVisibleFragment()) {
				getSignedInUser().clearAllData();
				RepositoryFactory.getJalneLinRepository(getApplicationContext()).clearAll();
				refreshUser();
				RepositoryFactory.getUserRepository(getApplicationContext()).setBoardingCompleted(false);
				AmplitudeWrapper.markUserIsNotSignIn();
				switchState(AuthorizationFragmentState.WELCOME_PAGE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserRepository userRepository = RepositoryFactory.getUserRepository(getApplicationContext());
		userRepository.saveUserAccount(userRepository.loadUserAccount());
	}

	@Override
	protected void onStart() {
		super.onStart();
		checkIsCurrentUserLogin();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Cancels a pending launch; the next onStart runs the login check again and re-posts it if
		// the user is still signed in.
		mainThreadHandler.removeCallbacks(startNextActivityCommand);
	}

	@Override
	public void onBackPressed() {
		// On the welcome page, back closes the activity; elsewhere the default handling pops the
		// fragment back stack.
		if (WELCOME_PAGE.equals(state)) {
			finish(); //start screen
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void updateState(AuthorizationFragmentState currentState, String currentStateFragmentTag) {
		this.state = currentState;
		this.visibleFragmentTag = currentStateFragmentTag;
		updateSystemBarColor();
	}

	public void showWelcomeLoginPage(View view) {
		switchState(AuthorizationFragmentState.WELCOME_LOGIN_PAGE);
	}

	public void showResetPasswordFragment(View view) {
		switchState(AuthorizationFragmentState.RESET_PASSWORD);
	}

	/**
	 * Assumes the visible fragment is a ResetPasswordFragment, otherwise the cast fails. The form
	 * stays disabled until Firebase answers, and both outcomes enable it again: success shows a
	 * dialog, failure a toast with the error message. The listeners are scoped to this activity.
	 */
	public void requestNewPassword(View view) {
		final ResetPasswordFragment resetPasswordFragment = (ResetPasswordFragment) getVisibleFragment();
		if (resetPasswordFragment.validateInput()) {
			resetPasswordFragment.setFormDisabled();
			firebaseAuth.sendPasswordResetEmail(resetPasswordFragment.getEmail())
					.addOnSuccessListener(this, new OnSuccessListener<Void>() {
						@Override
						public void onSuccess(Void aVoid) {
							resetPasswordFragment.setFormEnabled();
							JalneLinDialogs.showResetPasswordSuccessDialog(AuthorizationActivity.this);
						}
					}).addOnFailureListener(this, new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
					resetPasswordFragment.setFormEnabled();
					Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onSignUp(AuthProviderType authProviderType, String email) {
		getSignedInUser().userWasSignedUp();
		getEventLogger().logUserWasSignedUp(authProviderType.name(), uuid);
		RepositoryFactory.getUserSettingsRepository(getApplicationContext()).saveUserSettings(new UserSettings(true, 8, 0));
		RepositoryFactory.getUserRepository(getApplicationContext()).saveUserAccount(new UserAccount(0L, 0L));
		OneSignal.setEmail(email);
		checkIsCurrentUserLogin();
	}

	@Override
	public void onSignIn(AuthProviderType authProviderType, String email) {
		eventLogger.logUserSignedIn(authProviderType.name(), uuid);
		getEventLogger().logUserWasLoggedIn(authProviderType.name(), uuid);
		OneSignal.setEmail(email);
		checkIsCurrentUserLogin();
	}

	@Override
	public void popBackStack() {
		if (WELCOME_PAGE.equals(state)) {
			finish(); //start screen
		} else {
			getSupportFragmentManager().popBackStack();
		}
	}

	/**
	 * Returns null when no attached fragment carries the recorded tag.
	 */
	private AbstractAuthFragment getVisibleFragment() {
		return (AbstractAuthFragment) getSupportFragmentManager().findFragmentByTag(visibleFragmentTag);
	}

	private void initActivityFields() {
		// The no-argument Handler uses the looper of the calling thread, here the main thread, so
		// the delayed launch runs on the UI thread.
		mainThreadHandler = new Handler();
		if (firebaseAuth == null) {
			firebaseAuth = FirebaseAuth.getInstance();
		}
	}


	private void startNextActivity() {
		// Finishing removes this activity from the stack, so back from the next screen does not
		// return here.
		startActivity(getNextIntent(true));
		finish();
	}

	private boolean thereIsNoVisibleFragment() {
		return visibleFragmentTag == null;
	}

	@Override
	public void switchState(AuthorizationFragmentState newState) {
		// Maps each state to its fragment tag; FINISHING also schedules the next activity.
		switch (newState) {
			case FINISHING:
				showLogoAndFinishActivity();
				break;
			case WELCOME_PAGE:
				showFragment("welcome.page.frag");
				break;
			case WELCOME_LOGIN_PAGE:
				showFragment("welcome.login.frag");
				break;
			case LOGIN_WITH_EMAIL:
				showFragment(LoginWithEmailFragment.TAG);
				break;
			case RESET_PASSWORD:
				showFragment(ResetPasswordFragment.TAG);
				break;
			case SIGN_IN_WITH_EMAIL:
				showFragment(SignUpWithEmailFragment.TAG);
				break;
		}
	}

	private void showLogoAndFinishActivity() {

		showFragment(FinishingFragment.TAG);
		// The next activity starts SPLASH_SCREEN_VISIBILITY_TIME (1000 ms) later unless onPause
		// removes the callback first.
		mainThreadHandler.postDelayed(startNextActivityCommand, SPLASH_SCREEN_VISIBILITY_TIME);
	}

	private void showFragment(String fragmentTag) {
		// Recorded here as well as in updateState, so thereIsNoVisibleFragment turns false as soon
		// as any fragment is requested.
		this.visibleFragmentTag = fragmentTag;
		authFragmentManager.showFragment(getSupportFragmentManager(), R.id.lpFragmentContainer, fragmentTag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored. Results with data go to the visible fragment, and
		// exceptions there, including a null fragment, are logged.
		if(data != null){
			try {
				getVisibleFragment().onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				EventLogger.logError(e);
			}
		}
	}

	private void updateSystemBarColor() {
		// Only the two welcome states use the header background; every other state keeps the
		// primary colour.
		int colorResId = R.color.colorPrimary;
		if (SIGN_IN_WITH_EMAIL.equals(state)) {
			colorResId = R.color.colorPrimary;
		} else if (WELCOME_LOGIN_PAGE.equals(state)) {
			colorResId = R.color.standardHeaderBackground;
		} else if (WELCOME_PAGE.equals(state)){
			colorResId = R.color.standardHeaderBackground;
		}

		// The colour is applied only on API 23 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().setStatusBarColor(ContextCompat.getColor(this, colorResId));
		}
	}

	private void setNeededExtendedLogs() {
		// Turns on the EXTENDED_LOGS flag in the private user_auth_data preferences on every
		// create; apply writes asynchronously.
		SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("user_auth_data", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("EXTENDED_LOGS", true);
		editor.apply();
	}

}
