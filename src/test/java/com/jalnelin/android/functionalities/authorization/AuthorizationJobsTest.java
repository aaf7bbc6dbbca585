/*
 * Drives AuthorizationActivity under Robolectric through email sign-up, email login, password
 * reset, and Google and Facebook sign-in, plus launcher routing for signed-out and signed-in
 * users. The navigation helpers build on each other: start builds the activity, toWelcomeLogin
 * pages through four slides, toSignUp opens the email form, and toLogin switches that form to
 * login. click and type always act on the view of the last fragment in the container, because
 * earlier ones can still be attached. nextScreen waits for the next started activity and returns
 * its class name. account, savePrivate and document prepare and read Auth and Firestore state.
 */
package com.jalnelin.android.functionalities.authorization;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.branchIO.BranchIOActivity;
import com.jalnelin.android.functionalities.onboarding_process.functionalities.daily_tip.ui.DailyTipActivity;
import com.jalnelin.android.functionalities.onboarding_process.ui.OnboardingProcessActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationJobsTest {

    /**
     * Toast text expected when a reset is requested for an email with no account.
     */
    private static final String NO_USER =
            "There is no user record corresponding to this identifier. The user may have been deleted.";

    @Before
    public void setUp() {
        // Runs before every test, so accounts and documents made by one test are not seen by the
        // next.
        JobTestSupport.resetStandIns();
    }

    @Test
    public void startShowsWelcomePageSignedOutAndRoutesSignedInUser() {
        // With nobody signed in, the launcher route ends on the welcome page.
        AuthorizationActivity auth = launch();
        assertNotNull(auth.getSupportFragmentManager().findFragmentByTag(WelcomePageFragment.TAG));

        // The account is created signed out, given onboardingStatus "Done" and three categories,
        // and only then signed in. The second launch skips the welcome page and starts
        // DailyTipActivity.
        String uid = account("done@example.com", "secret1");
        savePrivate(uid, "Done", "business", "health", "science");
        FirebaseAuth.getInstance().signInWithEmailAndPassword("done@example.com", "secret1");
        auth = launch();
        assertNull(auth.getSupportFragmentManager().findFragmentByTag(WelcomePageFragment.TAG));
        assertEquals(DailyTipActivity.class.getName(), nextScreen(auth));
    }

    @Test
    public void signUpWithEmailCreatesUserDocumentsAndOpensOnboarding() {
        AuthorizationActivity auth = toSignUp(start());
        type(auth, R.id.lpFirstNameInput, "Ann");
        type(auth, R.id.lpEmailInput, "ann@example.com");
        type(auth, R.id.lpPasswordInput, "secret1");
        click(auth, R.id.lpProceedButton);

        // A new email account goes to onboarding. It gets a userPrivate document with isTester
        // false, a user document holding the typed first name, and a user_sign_up analytics event
        // with provider "email".
        assertEquals(OnboardingProcessActivity.class.getName(), nextScreen(auth));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("ann@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(false, document("userPrivate", uid).get("isTester"));
        assertEquals("Ann", document("user", uid).get("name"));
        assertTrue(FirebaseAnalytics.getInstance(auth).loggedEvents.stream()
                .anyMatch(e -> "user_sign_up".equals(e.first) && "email".equals(e.second.getString("provider"))));
    }

    @Test
    public void logInWithEmailRefusesEmptyAndWrongInputThenRoutesOn() {
        String uid = account("bob@example.com", "secret1");
        savePrivate(uid, "Done", "business", "health", "science");
        AuthorizationActivity auth = toLogin();

        // Proceeding with both fields empty shows both validation labels instead of calling
        // sign-in.
        click(auth, R.id.lpProceedButton);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.lpEmailNotValidLabel).getVisibility());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.lpPasswordNotValidLabel).getVisibility());

        type(auth, R.id.lpEmailInput, "bob@example.com");
        type(auth, R.id.lpPasswordInput, "wrong12");
        click(auth, R.id.lpProceedButton);
        // Gives the failed sign-in time to show its toast. No activity is started, so the user
        // stays on the login screen.
        idle(500);
        assertEquals("The password is invalid or the user does not have a password.",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).peekNextStartedActivity());

        type(auth, R.id.lpPasswordInput, "secret1");
        // The right password routes to DailyTipActivity because this account's document has
        // onboarding done and categories chosen.
        click(auth, R.id.lpProceedButton);
        assertEquals(DailyTipActivity.class.getName(), nextScreen(auth));
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void resetPasswordShowsSuccessDialogOrTheError() {
        account("cat@example.com", "secret1");
        AuthorizationActivity auth = toLogin();
        // The forgot-password link is found by its text, searching the whole container tree with
        // byText.
        byText(auth.findViewById(R.id.lpFragmentContainer), auth.getString(R.string.lp_forgot_password)).performClick();
        idle(500);
        assertNotNull(auth.getSupportFragmentManager().findFragmentByTag(ResetPasswordFragment.TAG));

        // An unknown email gives the NO_USER toast and no dialog.
        type(auth, R.id.lpEmailInput, "nobody@example.com");
        click(auth, R.id.lpResetPasswordButton);
        idle(500);
        assertEquals(NO_USER, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A known email opens a dialog that has the got-it button.
        type(auth, R.id.lpEmailInput, "cat@example.com");
        click(auth, R.id.lpResetPasswordButton);
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.lpDialogGotIt));
    }

    @Test
    public void signInWithGoogleRoutesOn() {
        // Sets the device account that the Google sign-in result reports.
        com.google.android.gms.auth.api.signin.GoogleSignIn.setDeviceAccount("dan@example.com", "Dan");
        AuthorizationActivity auth = toWelcomeLogin(start());
        click(auth, R.id.continue_with_google_button);
        Intent signIn = shadowOf(auth).getNextStartedActivity();
        // Feeds the sign-in intent back as a RESULT_OK result with itself as data, so the
        // activity's result handling finishes the Google sign-in.
        shadowOf(auth).receiveResult(signIn, Activity.RESULT_OK, signIn);

        assertEquals(OnboardingProcessActivity.class.getName(), nextScreen(auth));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Google sign-in stores an empty name in the user document and the account's email in
        // userPrivate.
        assertEquals("", document("user", uid).get("name"));
        assertEquals("dan@example.com", document("userPrivate", uid).get("email"));
        assertTrue(FirebaseAnalytics.getInstance(auth).loggedEvents.stream()
                .anyMatch(e -> "user_sign_up".equals(e.first) && "google".equals(e.second.getString("provider"))));
    }

    @Test
    public void signInWithFacebookRoutesOn() {
        // Logs out of Facebook first, so the tap on the Facebook card runs a fresh login that ends
        // in a sign-up.
        com.facebook.login.LoginManager.getInstance().logOut();
        AuthorizationActivity auth = toWelcomeLogin(start());
        click(auth, R.id.facebook_card_view_layout);

        assertEquals(OnboardingProcessActivity.class.getName(), nextScreen(auth));
        assertTrue(FirebaseAnalytics.getInstance(auth).loggedEvents.stream()
                .anyMatch(e -> "user_sign_up".equals(e.first) && "facebook".equals(e.second.getString("provider"))));
    }

    /** The launcher, as Android starts it, then the activity it forwards to. */
    private static AuthorizationActivity launch() {
        // Built as Android would launch the app, an ACTION_MAIN intent in the LAUNCHER category
        // aimed at BranchIOActivity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(ApplicationProvider.getApplicationContext(), BranchIOActivity.class.getName());
        Activity branch = Robolectric.buildActivity(BranchIOActivity.class, intent).setup().get();
        waitFor(() -> shadowOf(branch).peekNextStartedActivity() != null, 5000);
        // startNext creates the activity from the intent BranchIOActivity started; the cast
        // requires that to be AuthorizationActivity.
        AuthorizationActivity auth = (AuthorizationActivity) JobTestSupport.startNext(branch);
        idle(500);
        return auth;
    }

    private static AuthorizationActivity start() {
        // setup takes the activity to resumed; the idle afterwards lets queued work and fragment
        // changes run.
        AuthorizationActivity auth = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        idle(500);
        return auth;
    }

    private static AuthorizationActivity toWelcomeLogin(AuthorizationActivity auth) {
        // Four next-slide taps, each followed by 500 ms for the transition, lead to the welcome
        // login fragment checked below.
        for (int i = 0; i < 4; i++) {
            click(auth, R.id.nextSlideButton);
            idle(500);
        }
        assertNotNull(auth.getSupportFragmentManager().findFragmentByTag(WelcomeLoginFragmentNewDesignTest.TAG));
        return auth;
    }

    private static AuthorizationActivity toSignUp(AuthorizationActivity auth) {
        click(toWelcomeLogin(auth), R.id.email_card_view_layout);
        idle(500);
        assertNotNull(auth.getSupportFragmentManager().findFragmentByTag(SignUpWithEmailFragment.TAG));
        return auth;
    }

    private static AuthorizationActivity toLogin() {
        AuthorizationActivity auth = toSignUp(start());
        // The log-in-instead link on the sign-up form replaces it with LoginWithEmailFragment.
        click(auth, R.id.log_in_instead_tv);
        idle(500);
        assertNotNull(auth.getSupportFragmentManager().findFragmentByTag(LoginWithEmailFragment.TAG));
        return auth;
    }

    /** The view of the fragment shown last (the ones below stay in the container while animating). */
    private static View shown(AuthorizationActivity auth) {
        Fragment shown = null;
        // Keeps the last fragment whose container id matches. If none matches, shown stays null
        // and requireView is called on null.
        for (Fragment fragment : auth.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.lpFragmentContainer) shown = fragment;
        }
        return shown.requireView();
    }

    private static void click(AuthorizationActivity auth, int id) {
        // performClick returns true only when the view has a click listener, so tapping a view
        // without one fails the test.
        assertTrue(shown(auth).findViewById(id).performClick());
    }

    private static void type(AuthorizationActivity auth, int id, String text) {
        ((EditText) shown(auth).findViewById(id)).setText(text);
    }

    private static View byText(View view, String text) {
        // Depth-first and in child order; returns the first TextView whose text equals the given
        // text, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String nextScreen(Activity activity) {
        // Waits up to 10 seconds. getNextStartedActivity removes the intent, so a second call
        // would see a later start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** An account in the Auth stand-in, signed out again. */
    private static String account(String email, String password) {
        // Returns the uid and signs out, so later launches and logins start from a signed-out
        // state.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseAuth.getInstance().signOut();
        return uid;
    }

    private static void savePrivate(String uid, String onboardingStatus, String... categories) {
        Map<String, Object> data = new HashMap<>();
        data.put("onboardingStatus", onboardingStatus);
        data.put("chosenCategories", Arrays.asList(categories));
        FirebaseFirestore.getInstance().collection("userPrivate").document(uid).set(data);
        // The set is not awaited; the short idle lets it apply before the test goes on.
        idle(100);
    }

    private static Map<String, Object> document(String collection, String id) {
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection(collection).document(id)
                .get(Source.DEFAULT);
        waitFor(task::isComplete, 5000);
        // Fails here if the document does not exist, rather than returning null data.
        assertTrue(task.getResult().exists());
        return task.getResult().getData();
    }
}
