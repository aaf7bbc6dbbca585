/*
 * Walks the onboarding pager for a user document that has no chosen categories or status. Three
 * category cards enable Next, Next passes the info page, and the first answer on each of three
 * question pages moves on without Next. The test then checks that the purchase info screen is
 * started, that the activity finishes, and that the chosen categories and an in-progress status
 * were written back to the user's document.
 */
package com.jalnelin.android.functionalities.onboarding_process.ui;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.resetStandIns;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.jalnelin.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Categories (Next only from 3), info page, 3 questions → choices saved, then the pro upsell. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingProcessActivityTest {

    /**
     * The signed-in user's id, kept to read back the private document at the end.
     */
    private String uid;

    @Before
    public void signedInUser() {
        resetStandIns();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        uid = FirebaseAuth.getInstance().getUid();
        // Mutable collections are used so code under test can change the stored values; the
        // document leaves out onboardingStatus and chosenCategories.
        Map<String, Object> doc = new HashMap<>();
        doc.put("dailyActivity", new ArrayList<>(Arrays.asList(1_700_000_000L)));
        doc.put("createdAtTimestamp", 1_700_000_000.0);
        doc.put("isTester", false);
        FirebaseFirestore.getInstance().collection("userPrivate").document(uid).set(doc);
        // Gives the write time to land before the activity reads the document.
        idle(100);
    }

    @Test
    public void chooseCategoriesAnswerQuestionsAndMoveOnToTheUpsell() {
        OnboardingProcessActivity activity = Robolectric.buildActivity(OnboardingProcessActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), OnboardingProcessActivity.class))
                .setup().get();
        idle(500);
        Button next = activity.findViewById(R.id.next_button);
        // Page 0 is the category list; its RecyclerView children are the cards clicked below.
        RecyclerView categories = page(activity, 0).requireView().findViewById(R.id.categories_rv);
        assertEquals(7, categories.getAdapter().getItemCount());

        // Next stays disabled at zero and two picks and turns on at the third.
        assertFalse(next.isEnabled());
        for (int i = 0; i < 2; i++) clickCard(categories.getChildAt(i));
        assertFalse(next.isEnabled());
        clickCard(categories.getChildAt(2));
        assertTrue(next.isEnabled());

        next.performClick();
        waitFor(() -> page(activity, 1) != null && page(activity, 1).isResumed(), 10000);
        // The info page needs no choice, so Next is already enabled there.
        assertTrue(next.isEnabled());
        next.performClick();
        // Pages 2 to 4 are the questions; picking the first answer advances the pager, so no Next
        // click is needed between them.
        for (int question = 2; question <= 4; question++) {
            // Copied into an effectively final local for the lambdas.
            int position = question;
            waitFor(() -> page(activity, position) != null && page(activity, position).isResumed(), 10000);
            clickCard(page(activity, position).requireView().findViewById(R.id.first_answer_layout));
        }

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        assertEquals(OnboardingPurchaseInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Map<String, Object> saved = privateDocument();
        // The first three cards in adapter order, saved in the order they were picked.
        assertEquals(Arrays.asList("spirituality", "productivity", "business"), saved.get("chosenCategories"));
        // The status is InProgress, not Done, because the purchase info screen still follows.
        assertEquals("InProgress", saved.get("onboardingStatus"));
    }

    private static Fragment page(OnboardingProcessActivity activity, int position) {
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which
        // here equals the position.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static void clickCard(View item) {
        // The click listener is on the card_view inside each item, not on the item's root.
        item.findViewById(R.id.card_view).performClick();
    }

    private Map<String, Object> privateDocument() {
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection("userPrivate").document(uid)
                .get(Source.DEFAULT);
        // getResult throws IllegalStateException if the read has not completed within the 2 s
        // wait.
        waitFor(read::isComplete, 2000);
        return read.getResult().getData();
    }
}
