/*
 * Runs the daily tip screen for a user whose onboarding is done and checks which habit is shown.
 * On the first active day the seed lets the screen show the first habit of book 222 with its
 * source line, and Continue starts the main activity. With three active days the screen shows
 * instead the habit whose dailyActionDate is today. Both tests rely on the user created and seeded
 * in the setup method.
 */
package com.jalnelin.android.functionalities.onboarding_process.functionalities.daily_tip.ui;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.resetStandIns;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new user's first day shows the first habit of the starter book; Continue opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DailyTipActivityTest {

    /**
     * Runs before each test: creates the signed-in user, then seeds Firestore under that user's
     * id.
     */
    @Before
    public void signedInUserOnTheFirstDay() {
        resetStandIns();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        // Timestamps are in seconds, the unit dailyActivity and createdAtTimestamp use here.
        long now = System.currentTimeMillis() / 1000L;
        // One active day, today, and book 222 listing two habits, of which only 1001 has a
        // document.
        FirebaseFirestore.loadSeed("{"
                + "\"userPrivate\": {\"" + FirebaseAuth.getInstance().getUid() + "\": {\"dailyActivity\": [" + now + "],"
                + " \"createdAtTimestamp\": " + now + ".0, \"isTester\": false, \"onboardingStatus\": \"Done\","
                + " \"chosenCategories\": [\"business\", \"finance\", \"health\"]}},"
                + "\"books\": {\"222\": {\"title\": \"Essentials - Personal Growth\", \"author\": \"Team\","
                + " \"habits\": [\"1001\", \"1002\"], \"chapters\": {}, \"statistics\": {\"usersPractising\": 1, \"actions\": 1}, \"audiobookData\": {}}},"
                + "\"habit\": {\"1001\": {\"bookId\": \"222\", \"title\": \"One tiny step\", \"howto\": \"\", \"desc\": \"\"}}}");
    }

    @Test
    public void todaysHabitShownThenContinueOpensMainScreen() {
        DailyTipActivity activity = Robolectric.buildActivity(DailyTipActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), DailyTipActivity.class)).setup().get();
        TextView tip = activity.findViewById(R.id.daily_tip_tv);
        // contentEquals compares against the CharSequence as set, without converting it to a
        // String first.
        waitFor(() -> "One tiny step".contentEquals(tip.getText()), 10000);
        assertTrue(((TextView) activity.findViewById(R.id.sentence_tv)).getText().toString()
                .startsWith("Taken from: Mentorist Essentials"));

        // Continue should start the main screen; the started intent is read from the activity's
        // shadow rather than launched.
        activity.findViewById(R.id.continue_button).performClick();
        idle(100);
        assertEquals(MainUserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A user active on more days than the starter book has habits gets the standard daily action. */
    @Test
    public void pastTheStarterBookShowsTodaysStandardAction() {
        // Three active days, two days ago, yesterday and today, more than the two habits of book
        // 222 from setup.
        long now = System.currentTimeMillis() / 1000L;
        FirebaseFirestore.loadSeed("{\"userPrivate\": {\"" + FirebaseAuth.getInstance().getUid() + "\": {"
                + "\"dailyActivity\": [" + (now - 2 * 86400) + ", " + (now - 86400) + ", " + now + "],"
                + " \"createdAtTimestamp\": " + (now - 2 * 86400) + ".0, \"onboardingStatus\": \"Done\","
                + " \"chosenCategories\": [\"business\", \"finance\", \"health\"]}},"
                + "\"habit\": {\"2001\": {\"bookId\": \"222\", \"title\": \"Today's action\", \"dailyActionDate\": \""
                + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "\"}}}");
        DailyTipActivity activity = Robolectric.buildActivity(DailyTipActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), DailyTipActivity.class)).setup().get();
        TextView tip = activity.findViewById(R.id.daily_tip_tv);
        waitFor(() -> "Today's action".contentEquals(tip.getText()), 10000);
    }
}
