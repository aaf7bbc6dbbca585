/*
 * Drives the sign-in screen. On every start it asks Firebase for a signed-in user. If there is
 * one, it links that user id to purchases, attribution and analytics, runs the Firestore account
 * migration, then shows a logo fragment and, after a short delay, launches the next screen chosen
 * from the user's private data. With no user and no fragment shown yet, it wipes local user data
 * and shows the welcome page. Fragments call back through the sign-up, sign-in and state-listener
 * methods, which swap fragments by tag through switchState, while the state and visibleFragmentTag
 * fields record what is on screen.
 */
package com.jalnelin.android.functionalities.authorization;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.firestore.UserPrivateRepository;
import com.jalnelin.android.firestore.models.OnboardingStatus;
import com.jalnelin.android.firestore.utils.UserAccountCreator;
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs;
import com.jalnelin.android.infra.amplitude.AmplitudeWrapper;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.model.user.UserSettings;
import com.jalnelin.android.repository.DatabaseConfig;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.service.close_app.CloseAppService;
import com.jalnelin.android.split_tests.repository.BeforeLoginSplitTestRepository;
import com.jalnelin.android.split_tests.repository.SplitTestRepository;
import com.jalnelin.android.split_tests.repository.UserSplitTestRepository;
import com.jalnelin.android.user.UserDetails;
import com.jalnelin.android.user.UserFactory;
import com.jalnelin.android.utils.AdvertisingIdUtils;
import com.jalnelin.android.utils.MainUtils;
import com.jalnelin.android.utils.ThemeUtils;
import com.onesignal.OneSignal;
import com.revenuecat.purchases.Purchases;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationActivity extends AbstractJalneLinActivity implements
        OnSignUpListener, AuthorizationFragmentStateListener, OnSignInListener {

    /**
     * Delay between showing the logo fragment and starting the next activity, used both for the
     * first post and for the repost in onResume.
     */
    private static final int SPLASH_SCREEN_VISIBILITY_TIME = 350; //ms
    public static final String EXTRA_PUSH_NOTIFICATION_CLICKED = "extra.push.notification.clicked";
    public static final String EXTRA_FROM_SETTINGS_STARTED = "from.settings.started";
    private final AuthFragmentManager authFragmentManager = new AuthFragmentManager();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Kept as one Runnable instance so removeCallbacks cancels exactly the earlier post; a fresh
     * method reference each time would not match it.
     */
    private final Runnable startNextActivityCommand = this::startNextActivity;
    /**
     * True from showLogoAndFinishActivity until startNextActivity runs or onStop clears it;
     * onResume reads it to decide whether to repost.
     */
    private boolean nextActivityPending;
    private Handler mainThreadHandler;
    private AuthorizationFragmentState state;
    private String uuid;
    private FirebaseAuth firebaseAuth;
    /**
     * Null until a fragment is shown or reported; checkIsCurrentUserLogin treats null as the sign
     * that the welcome page still has to be shown.
     */
    private String visibleFragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization);
        startCloseAppService();
        // Runs on every creation of the activity, including a recreation after a configuration
        // change.
        deleteDatabase(DatabaseConfig.getDatabaseName());


        // Split tests for the logged-out phase are set up here, while the signed-in user's tests
        // are registered later and only for new sign-ups.
        initBeforeLoginTest();

        setNeededExtendedLogs();

        AdvertisingIdUtils.Companion.getAdId(this);

        ThemeUtils.setCurrentTheme(this);
        Purchases.setDebugLogsEnabled(false);

        // Must come before onStart, since checkIsCurrentUserLogin reads firebaseAuth and
        // showLogoAndFinishActivity posts on mainThreadHandler; creating the Handler here binds it
        // to the main looper.
        initActivityFields();
        uuid = new DeviceUuidFactory(getApplicationContext()).getDeviceUuid().toString();

        if (MainUtils.isAppOpenVeryFirstTime(this)) {
            eventLogger.logFirstOpenApp(uuid);
        }

        eventLogger.logUserOpenedApp(uuid);
        if (getIntent().getBooleanExtra(EXTRA_PUSH_NOTIFICATION_CLICKED, false)) {
            eventLogger.logUserOpenedAppWithPush(uuid);
        }

    }

    private void startCloseAppService() {
        try {
            startService(new Intent(this, CloseAppService.class));
        } catch (Exception ex) {
            EventLogger.logError(ex);
        }
    }

    /**
     * Called from onStart with (false, "") and from onSignUp and onSignIn. With a Firebase user,
     * it registers user split tests only when isNewUser is true, sets the uid on RevenueCat,
     * AppsFlyer and Amplitude, then runs the migration. Both the success and the error result
     * switch to FINISHING, so the logo and the next activity follow either way.
     */
    private void checkIsCurrentUserLogin(boolean isNewUser, String firstName) {
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser != null) {
            String uid = currentUser.getUid();
            if (isNewUser) {
                new UserSplitTestRepository()
                        .registerNewTests(this);
            }
            Purchases.getSharedInstance().logIn(uid);
            AppsFlyerLib.getInstance().setCustomerUserId(uid);
            UserDetails userDetails = UserFactory.createUserDetails(this);
            // The email is optional; null makes the setEmail call below be skipped.
            String userEmail = userDetails.getEmail().isPresent() ? userDetails.getEmail().get() : null;
            // Failures in device-id collection, setting the email or Amplitude init are only
            // logged and do not stop the migration below.
            try {
                Purchases.getSharedInstance().collectDeviceIdentifiers();
                if (userEmail != null) {
                    Purchases.getSharedInstance().setEmail(userEmail);
                }
                AmplitudeWrapper.init(this, getApplication(), uid);
            } catch (Exception e) {
                EventLogger.logError(e);
            }

            // The migration runs on the io scheduler and reports on the main thread, because
            // switchState changes fragments.
            Disposable subscribe = UserAccountCreator.Companion.tryMigrateToFirestore(
                    getApplicationContext(), isNewUser, firstName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            success -> switchState(AuthorizationFragmentState.FINISHING),
                            throwable -> switchState(AuthorizationFragmentState.FINISHING));

            compositeDisposable.add(subscribe);

        } else if (thereIsNoVisibleFragment()) {
            getSignedInUser().clearAllData();
            RepositoryFactory.getJalneLinRepository(getApplicationContext()).clearAll();
            refreshUser();
            AmplitudeWrapper.markUserIsNotSignIn();
            switchState(AuthorizationFragmentState.WELCOME_PAGE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkIsCurrentUserLogin(false, "");
    }

    /**
     * Cancels a pending start of the next activity. If the activity is paused during the logo
     * delay, onResume posts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mainThreadHandler.removeCallbacks(startNextActivityCommand);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nextActivityPending) {
            mainThreadHandler.removeCallbacks(startNextActivityCommand);
            mainThreadHandler.postDelayed(startNextActivityCommand, SPLASH_SCREEN_VISIBILITY_TIME);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart checks the user again and posts the start itself, so onResume must not post
        // a second one.
        nextActivityPending = false;
    }

    /**
     * On the welcome page, back first pops the child back stack of the first visible fragment that
     * has entries. Only when none has entries does the activity finish. Other states use the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        if (AuthorizationFragmentState.WELCOME_PAGE.equals(state)) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    if (childFragmentManager.getBackStackEntryCount() > 0) {
                        childFragmentManager.popBackStack();
                        return;
                    }
                }
            }
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    /**
     * Fragments report their state and tag here, which keeps state, getVisibleFragment and the
     * status bar color in step with what is on screen.
     */
    @Override
    public void updateState(AuthorizationFragmentState state, @Nullable String visibleFragmentTag) {
        this.state = state;
        this.visibleFragmentTag = visibleFragmentTag;
        updateSystemBarColor();
    }

    public void showWelcomeLoginPage(View view) {
        switchState(AuthorizationFragmentState.WELCOME_LOGIN_PAGE);
    }

    public void showResetPasswordFragment(View view) {
        switchState(AuthorizationFragmentState.RESET_PASSWORD);
    }

    /**
     * The view argument is not read, so callers may pass null. The visible fragment is cast to
     * ResetPasswordFragment, so this only works while that fragment is shown. The form is disabled
     * during the request and re-enabled on both outcomes. Listeners bound to this activity stop
     * being called once it stops.
     */
    public void requestNewPassword(View view) {
        ResetPasswordFragment resetPasswordFragment = (ResetPasswordFragment) getVisibleFragment();
        if (resetPasswordFragment.validateInput()) {
            resetPasswordFragment.setFormDisabled();
            firebaseAuth.sendPasswordResetEmail(resetPasswordFragment.getEmail())
                    .addOnSuccessListener(this, unused -> {
                        resetPasswordFragment.setFormEnabled();
                        JalneLinDialogs.showResetPasswordSuccessDialog(this);
                    }).addOnFailureListener(this, e -> {
                resetPasswordFragment.setFormEnabled();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Marks the user as signed up, logs it, saves default settings and sets the OneSignal email.
     * It then checks the login with isNewUser true, so user split tests are registered and
     * firstName reaches the migration.
     */
    @Override
    public void onSignUp(AuthProviderType authProviderType, String userEmail, String firstName) {
        getSignedInUser().userWasSignedUp();
        getEventLogger().logUserWasSignedUp(authProviderType.name(), uuid);
        RepositoryFactory.getUserSettingsRepository(getApplicationContext()).saveUserSettings(
                new UserSettings(true, 8, 0));
        OneSignal.setEmail(userEmail);
        checkIsCurrentUserLogin(true, firstName);
    }

    /**
     * Same path as onSignUp, but it saves no settings and passes isNewUser false with an empty
     * first name.
     */
    @Override
    public void onSignIn(AuthProviderType authProviderType, String userEmail) {
        getEventLogger().logUserWasLoggedIn(authProviderType.name(), uuid);
        OneSignal.setEmail(userEmail);
        checkIsCurrentUserLogin(false, "");
    }

    /**
     * On the welcome page this finishes the activity. Otherwise it pops the activity's own
     * fragment back stack, not a child one.
     */
    @Override
    public void popBackStack() {
        if (AuthorizationFragmentState.WELCOME_PAGE.equals(state)) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Returns null when visibleFragmentTag is null or no fragment with that tag is added; callers
     * must be ready for that.
     */
    private AbstractAuthFragment getVisibleFragment() {
        return (AbstractAuthFragment) getSupportFragmentManager().findFragmentByTag(visibleFragmentTag);
    }

    private void initActivityFields() {
        mainThreadHandler = new Handler();

        // An instance that is already set is kept.
        if(firebaseAuth == null) {
            firebaseAuth = FirebaseAuth.getInstance();
        }
    }

    private void initBeforeLoginTest() {
        SplitTestRepository splitTestRepository = new BeforeLoginSplitTestRepository();
        // Unused tests are deleted before new ones are registered.
        splitTestRepository.deleteAllUnusedTests(this);
        splitTestRepository.registerNewTests(this);
    }

    private void startNextActivity() {
        // Cleared first, so a later onResume does not post the command again once it has run.
        nextActivityPending = false;
        // Both branches start the next activity and finish. On error, it falls back to an empty
        // category list and an in-progress onboarding status.
        Disposable disposable = UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userPrivateData -> {
                    String onboardingStatus = userPrivateData.getOnboardingStatus();
                    startNewActivityWithChosenCategoriesAndOnboardingStatus(userPrivateData.getChosenCategories(), onboardingStatus);
                    finish();
                }, throwable -> {
                    startNewActivityWithChosenCategoriesAndOnboardingStatus(new ArrayList<>(), OnboardingStatus.InProgress.toString());
                    Log.e("AuthorizationActivity ", "startNextActivity", throwable);
                    EventLogger.logErrorMessage(throwable.getMessage());
                    finish();
                });

        compositeDisposable.add(disposable);
    }

    private void startNewActivityWithChosenCategoriesAndOnboardingStatus(List<String> chosenCategories, String onboardingStatus) {
        // The last flag is true only when at least three categories are chosen. For example, 3
        // gives true, while 2, null or the error path's empty list give false.
        startActivity(getNextIntent(true, onboardingStatus, true, chosenCategories != null && chosenCategories.size() >= 3));
    }

    private boolean thereIsNoVisibleFragment() {
        return visibleFragmentTag == null;
    }

    /**
     * Maps each state to a fragment tag. FINISHING instead shows the logo fragment and schedules
     * the next activity.
     */
    @Override
    public void switchState(AuthorizationFragmentState state) {
        switch (state) {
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
                showFragment("sign.up.email.frag");
                break;
            default:
                break;
        }
    }

    /**
     * Removing the earlier post first means repeated FINISHING switches give a single start. A
     * call at time t runs startNextActivity at t+350 ms, unless onPause cancels it; onResume then
     * waits a full 350 ms again.
     */
    private void showLogoAndFinishActivity() {
        showFragment(FinishingFragment.TAG);
        nextActivityPending = true;
        mainThreadHandler.removeCallbacks(startNextActivityCommand);
        mainThreadHandler.postDelayed(startNextActivityCommand, SPLASH_SCREEN_VISIBILITY_TIME);
    }

    private void showFragment(String tag) {
        // The tag is stored before the fragment is shown, so thereIsNoVisibleFragment is false
        // from here on.
        visibleFragmentTag = tag;
        authFragmentManager.showFragment(
                getSupportFragmentManager(), R.id.lpFragmentContainer, tag);
    }

    /**
     * Results with data are forwarded to the visible fragment, and results without data are
     * dropped. Any exception, including the one from a null visible fragment, is logged rather
     * than thrown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            try {
                getVisibleFragment().onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                EventLogger.logError(e);
            }
        }
    }

    /**
     * Both welcome pages get backgroundMain. Every other state, including a null state before any
     * report, gets colorPrimary.
     */
    private void updateSystemBarColor() {
        int idResColor = R.color.colorPrimary;
        if (AuthorizationFragmentState.SIGN_IN_WITH_EMAIL.equals(state)) {
            idResColor = R.color.colorPrimary;
        } else if (AuthorizationFragmentState.WELCOME_LOGIN_PAGE.equals(state)) {
            idResColor = R.color.backgroundMain;
        } else if (AuthorizationFragmentState.WELCOME_PAGE.equals(state)) {
            idResColor = R.color.backgroundMain;
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, idResColor));
    }

    /**
     * Writes EXTENDED_LOGS = true into the user_auth_data preferences on every create; apply()
     * saves it asynchronously.
     */
    private void setNeededExtendedLogs() {
        SharedPreferences sharedPref =
                getApplicationContext().getSharedPreferences(
                        "user_auth_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("EXTENDED_LOGS", true);
        editor.apply();
    }

}
