/*
 * Robolectric tests of EvaluationQuestionsActivity for habit 1001. Each test seeds the habit's
 * init and progress questions and a signed-in user, then opens the activity and continues past its
 * first page. The tests answer the question fragments, which are found by question id as tag, and
 * press the screen's own continue button. Results are checked in the userPrivate habits map, on
 * the result page's stars, in AppRate preferences and dialogs, and in the log collection. Some
 * tests reseed the habit or rewrite the user document before opening the screen to set up last
 * week's scores or past activity.
 */
package com.jalnelin.android.functionalities.evaluation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.model.time.Time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EvaluationQuestionsActivityTest {

    private String uid;

    @Before
    public void setUp() {
        JobTestSupport.resetStandIns();
        // Default seed: one init question "1" and one progress question "2", both yes/no.
        FirebaseFirestore.loadSeed("{\"habit\": {\"1001\": {\"bookId\": \"222\", \"title\": \"One tiny step\","
                + " \"habitCategory\": \"growth\", \"isFree\": true,"
                + " \"initQuestions\": {\"1\": {\"title\": \"Have you tried this before?\", \"description\": \"\", \"userAction\": \"yesNo\"}},"
                + " \"progressQuestions\": {\"2\": {\"title\": \"Did you take your tiny step today?\", \"description\": \"\", \"userAction\": \"yesNo\"}}}}}");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        uid = FirebaseAuth.getInstance().getUid();
        // The user document has no habits key, so storedHabit returns null until the answers are
        // saved. dailyActivity holds only the current time in seconds.
        FirebaseFirestore.getInstance().collection("userPrivate").document(uid).set(Map.of(
                "email", "ann@example.com", "isTester", false,
                "dailyActivity", List.of(System.currentTimeMillis() / 1000)));
    }

    private static void click(View button) {
        // performClick runs the listener even on a disabled view, so enabled state is asserted
        // first.
        assertTrue(button.isEnabled());
        button.performClick();
        JobTestSupport.idle(100);
    }

    /** The screen's own button, not the question fragments' buttons with the same id. */
    private static View ownContinueButton(Fragment fragment) {
        // Only direct children of the fragment's root are checked. findViewById would search
        // depth-first and could return a question fragment's button with the same id.
        ViewGroup root = (ViewGroup) fragment.requireView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.continue_button) return root.getChildAt(i);
        }
        throw new AssertionError("no continue button");
    }

    private Map<?, ?> storedHabit() {
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection("userPrivate").document(uid).get(Source.DEFAULT);
        JobTestSupport.waitFor(read::isComplete, 5000);
        Map<?, ?> habits = (Map<?, ?>) read.getResult().getData().get("habits");
        // Returns null while the user has no habits map, which storedHabit's callers wait out.
        return habits == null ? null : (Map<?, ?>) habits.get("1001");
    }

    private static Object rating(Map<?, ?> evaluation, String question) {
        // Follows answers → question id → rating and throws if any level is missing.
        return ((Map<?, ?>) ((Map<?, ?>) evaluation.get("answers")).get(question)).get("rating");
    }

    /** Opens the evaluation of habit 1001 and continues past its first page to the questions. */
    private static ActivityController<EvaluationQuestionsActivity> openQuestions() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EvaluationQuestionsActivity.class)
                .putExtra(EvaluationQuestionsActivity.EXTRA_HABIT_ID, "1001");
        ActivityController<EvaluationQuestionsActivity> controller =
                Robolectric.buildActivity(EvaluationQuestionsActivity.class, intent).setup();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        JobTestSupport.waitFor(() -> fragments.findFragmentById(R.id.fragment_view) instanceof PreEvaluationPageFragment, 5000);
        // This continue button belongs to the first page, so the question fragments are added
        // after it.
        click(fragments.findFragmentById(R.id.fragment_view).requireView().findViewById(R.id.continue_button));
        return controller;
    }

    /** Opens the evaluation of habit 1001, answers yes to the progress question and no to the first-run one. */
    private static FragmentManager answerAndFinish() {
        FragmentManager fragments = openQuestions().get().getSupportFragmentManager();

        Fragment questions = fragments.findFragmentByTag("EvaluationFragment");
        // The screen's continue button stays disabled until the questions are answered.
        assertFalse(ownContinueButton(questions).isEnabled());
        click(fragments.findFragmentByTag("2").requireView().findViewById(R.id.continue_button));
        click(fragments.findFragmentByTag("1").requireView().findViewById(R.id.no_button));
        click(ownContinueButton(questions));

        // The result page is added asynchronously after the final continue.
        JobTestSupport.waitFor(() -> fragments.findFragmentByTag("EvaluationResultPageFragment") != null, 5000);
        return fragments;
    }

    @Test
    public void answersAreSavedToTheHabitsEvaluationsAndTheResultShows() {
        answerAndFinish();

        // Saving is asynchronous, so the test polls until habit 1001 appears under the user's
        // habits.
        JobTestSupport.waitFor(() -> storedHabit() != null, 5000);
        Map<?, ?> habit = storedHabit();
        // Evaluations are keyed by the local date in yyyy-MM-dd form, the same pattern the test
        // formats today with.
        Map<?, ?> today = (Map<?, ?>) ((Map<?, ?>) habit.get("evaluations")).get(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Yes is stored as rating 1 and no as rating 0; the progress answer goes under the day's
        // evaluation and the init answer under initEvaluation.
        assertEquals(1L, rating(today, "2"));
        assertEquals(0L, rating((Map<?, ?>) habit.get("initEvaluation"), "1"));
        // With dailyActivity holding only today, no rate dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A progress question answered with 58 % scores 58, not 57: with last week's full marks the
     * result is 15 + 25 = 40, which lights the second star.
     */
    @Test
    public void percentAnswerScoresTheWholePercentPicked() {
        // Reseeds the same habit with a percent progress question in place of the yes/no one.
        FirebaseFirestore.loadSeed("{\"habit\": {\"1001\": {\"bookId\": \"222\", \"title\": \"One tiny step\","
                + " \"habitCategory\": \"growth\", \"isFree\": true,"
                + " \"initQuestions\": {\"1\": {\"title\": \"Have you tried this before?\", \"description\": \"\", \"userAction\": \"yesNo\"}},"
                + " \"progressQuestions\": {\"2\": {\"title\": \"How much of it did you do?\", \"description\": \"\", \"userAction\": \"percent\"}}}}}");
        // Last week's date key, seven days before now in the same date format.
        String lastWeek = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7 * Time.ONE_DAY));
        // Last week's evaluation gives question 2 a rating of 100, which is the full marks the
        // score in the doc comment builds on.
        FirebaseFirestore.getInstance().collection("userPrivate").document(uid).set(Map.of(
                "email", "ann@example.com", "isTester", false,
                "dailyActivity", List.of(System.currentTimeMillis() / 1000),
                "habits", Map.of("1001", Map.of("evaluations", Map.of(lastWeek, Map.of(
                        "createdAt", System.currentTimeMillis() / 1000 - 7 * 24 * 3600,
                        "answers", Map.of("2", Map.of("rating", 100))))))));

        FragmentManager fragments = openQuestions().get().getSupportFragmentManager();
        Fragment questions = fragments.findFragmentByTag("EvaluationFragment");
        ((SeekBar) fragments.findFragmentByTag("2").requireView().findViewById(R.id.seek_bar)).setProgress(58);
        click(fragments.findFragmentByTag("1").requireView().findViewById(R.id.no_button));
        click(ownContinueButton(questions));

        JobTestSupport.waitFor(() -> fragments.findFragmentByTag("EvaluationResultPageFragment") != null, 5000);
        View result = fragments.findFragmentByTag("EvaluationResultPageFragment").requireView();
        // A set color filter marks a lit star: the second star is lit and the third is not.
        assertNotNull(((ImageView) result.findViewById(R.id.second_star_imageview)).getColorFilter());
        assertNull(((ImageView) result.findViewById(R.id.third_star_imageview)).getColorFilter());
    }

    /** Each kind of question, rebuilt by the framework when the screen is recreated, still shows its own question. */
    @Test
    public void questionsKeepTheirQuestionWhenTheScreenIsRecreated() {
        // One progress question of each answer kind (percent, faces, 1-10, write) plus the yes/no
        // init question.
        FirebaseFirestore.loadSeed("{\"habit\": {\"1001\": {\"bookId\": \"222\", \"title\": \"One tiny step\","
                + " \"habitCategory\": \"growth\", \"isFree\": true,"
                + " \"initQuestions\": {\"1\": {\"title\": \"Have you tried this before?\", \"description\": \"\", \"userAction\": \"yesNo\"}},"
                + " \"progressQuestions\": {\"2\": {\"title\": \"How much of it did you do?\", \"description\": \"\", \"userAction\": \"percent\"},"
                + " \"3\": {\"title\": \"How did it feel?\", \"description\": \"\", \"userAction\": \"faces\"},"
                + " \"4\": {\"title\": \"How often did you do it?\", \"description\": \"\", \"userAction\": \"1-10\"},"
                + " \"5\": {\"title\": \"What got in the way?\", \"description\": \"\", \"userAction\": \"write\"}}}}}");
        Map<String, String> titles = Map.of("1", "Have you tried this before?", "2", "How much of it did you do?",
                "3", "How did it feel?", "4", "How often did you do it?", "5", "What got in the way?");
        ActivityController<EvaluationQuestionsActivity> controller = openQuestions();

        // recreate destroys the activity and builds it again, with the fragment manager restoring
        // the question fragments. The short idle lets their views come back.
        controller.recreate();
        JobTestSupport.idle(200);

        Set<String> shown = new HashSet<>();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            // Fragments whose tag is not a question id, such as the screen's own
            // EvaluationFragment, are skipped.
            if (!titles.containsKey(fragment.getTag())) continue;
            assertEquals(titles.get(fragment.getTag()),
                    ((TextView) fragment.requireView().findViewById(R.id.question_title)).getText().toString());
            shown.add(fragment.getTag());
        }
        // Every question id must have been found among the restored fragments, not just the ones
        // present being right.
        assertEquals(titles.keySet(), shown);
    }

    private static Map<String, Object> logEntry(String description) {
        // Reads the whole log collection and returns the first entry whose description matches, or
        // null if none does.
        Task<QuerySnapshot> read = FirebaseFirestore.getInstance().collection("log").get();
        JobTestSupport.waitFor(read::isComplete, 5000);
        for (DocumentSnapshot log : read.getResult().getDocuments()) {
            if (description.equals(log.getData().get("description"))) return log.getData();
        }
        return null;
    }

    /**
     * AppRate: the result page asks a user active yesterday and ten days ago to rate the app;
     * "not really" marks the user as rated and opens the feedback dialog, whose text is logged.
     */
    @Test
    public void resultPageAsksToRateAndALowRatingOpensFeedback() {
        // Overwrites the setUp document: activity yesterday and ten days ago, with none today, is
        // what makes the result page ask for a rating.
        FirebaseFirestore.getInstance().collection("userPrivate").document(uid).set(Map.of(
                "email", "ann@example.com", "isTester", false,
                "dailyActivity", List.of(Time.tenDaysAgo() / 1000, Time.yesterday() / 1000)));
        answerAndFinish();
        JobTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000);
        Dialog rate = ShadowDialog.getLatestDialog();
        // Showing the rate popup also writes a log entry.
        assertNotNull(logEntry("Popup: Rate HC"));

        // The negative choice closes the rate dialog and opens the feedback dialog.
        click(rate.findViewById(R.id.negative_info_tv));

        assertFalse(rate.isShowing());
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        SharedPreferences prefs = ApplicationProvider.getApplicationContext()
                .getSharedPreferences("APP_RATE_SETTINGS", Context.MODE_PRIVATE);
        // The user counts as rated and the time of asking is stored, both in the APP_RATE_SETTINGS
        // preferences.
        assertTrue(prefs.getBoolean("hasUserRated", false));
        assertTrue(prefs.getLong("lastTimeWhenUserWasAskedToRateApp", 0) > 0);
        ((EditText) feedback.findViewById(R.id.userFeedback)).setText("More audio, please");
        click(feedback.findViewById(R.id.sendFeedbackButton));

        assertFalse(feedback.isShowing());
        // The feedback text is logged in the entry's itemId field.
        assertEquals("More audio, please", logEntry("User sent feedback").get("itemId"));
    }
}
