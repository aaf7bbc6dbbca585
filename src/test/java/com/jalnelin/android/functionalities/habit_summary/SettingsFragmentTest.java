/*
 * Robolectric test of the settings screen reached from the user profile tab of MainUserActivity.
 * It checks restore purchase, the terms and privacy links, logout, and the theme switch, in that
 * order. The theme switch comes last because it recreates the activity. The user documents are
 * written before the activity is built, and the default night mode is reset after each test.
 */
package com.jalnelin.android.functionalities.habit_summary;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.authorization.AuthorizationActivity;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.functionalities.user_profile.UserProfileFragment;
import com.jalnelin.android.functionalities.web.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** A signed-in user whose onboarding is Done, as the app had cached them. */
    @Before
    public void signedInUser() {
        JobTestSupport.resetStandIns();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        String uid = FirebaseAuth.getInstance().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Ann");
        // A public user document with a name, separate from the userPrivate document below.
        FirebaseFirestore.getInstance().collection("user").document(uid).set(user);
        Map<String, Object> userPrivate = new HashMap<>();
        userPrivate.put("email", "ann@example.com");
        userPrivate.put("onboardingStatus", "Done");
        FirebaseFirestore.getInstance().collection("userPrivate").document(uid).set(userPrivate);
        // Lets the Firestore writes settle before the activity reads them.
        idle(100);
    }

    @After
    public void defaultTheme() {
        // The default night mode is static and outlives the test, so the dark mode set by the test
        // would leak into later tests without this reset.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void settingsFromTheProfile() {
        MainUserActivity main = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        ((View) main.findViewById(R.id.hsUserProfileButtonImageView).getParent()).performClick();
        // Lets the profile fragment attach before it is looked up.
        idle(200);
        // The settings icon lives in the profile fragment's own view, found among all of the
        // activity's fragments.
        main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserProfileFragment)
                .findFirst().get().requireView().findViewById(R.id.settings_image_view).performClick();
        idle(200);

        main.findViewById(R.id.sfRestorePurchase).performClick();
        // With no purchases to restore, the screen reports that none were found in a toast.
        waitFor(() -> main.getString(R.string.no_purchases_found).equals(ShadowToast.getTextOfLatestToast()), 5000);

        main.findViewById(R.id.sfTermsOfUseButton).performClick();
        // The terms page opens in WebViewActivity, whose WebView must have loaded the terms link.
        WebViewActivity terms = (WebViewActivity) JobTestSupport.startNext(main);
        assertEquals(main.getString(R.string.hrTermsOfServiceLink),
                shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        main.findViewById(R.id.sfPrivacyPolicyButton).performClick();
        // For the privacy policy only the URL extra of the started intent is checked, without
        // launching it.
        assertEquals(main.getString(R.string.hrPrivacyPolicyLink),
                shadowOf(main).getNextStartedActivity().getStringExtra("URL"));

        main.findViewById(R.id.sfLogout).performClick();
        idle(100);
        // Logout asks for confirmation first, and only the positive button signs the user out.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent start = shadowOf(main).getNextStartedActivity();
        // Signing out starts AuthorizationActivity.
        assertEquals(AuthorizationActivity.class.getName(), start.getComponent().getClassName());

        // Last: the theme change recreates the activity (twice under Robolectric), so the looper
        // is not run after it.
        main.findViewById(R.id.change_theme_label).performClick();
        // Tapping the theme label switches the default night mode to dark and updates the label's
        // value text.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(main.getString(R.string.theme_dark),
                ((TextView) main.findViewById(R.id.change_theme_value)).getText().toString());
    }
}
