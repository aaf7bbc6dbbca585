/*
 * Walks a signed-in user from the onboarding pro upsell to the purchase dialog and on to the main
 * screen. Setup writes a private user document whose onboarding is still InProgress. The test
 * presses continue twice to reach PurchasePageActivityDialog, then waits for its price details. It
 * then chooses the yearly plan and checks three things: exactly one purchase attempt is recorded,
 * nothing is started, and onboardingStatus in the stored document has become Done. Closing the
 * dialog must then start MainUserActivity and finish the dialog. privateDocument reads the stored
 * document back for these checks.
 */
package com.jalnelin.android.functionalities.onboarding_process.ui;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.resetStandIns;
import static com.jalnelin.android.JobTestSupport.startNext;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.functionalities.user.PurchasePageActivityDialog;
import com.revenuecat.purchases.Purchases;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pro upsell → purchase page with plans; the purchase is answered unpaid; onboarding done; next screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingPurchaseInfoActivityTest {

    /**
     * Id of the account created in setup, used as the document id for both the write and the
     * read-back.
     */
    private String uid;

    @Before
    public void signedInUserWhoAnsweredTheQuestions() {
        // Runs before the account and document are created, so they come after the reset and are
        // not wiped by it.
        resetStandIns();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        // The id is read right after sign-up, so it names the account just created.
        uid = FirebaseAuth.getInstance().getUid();
        Map<String, Object> doc = new HashMap<>();
        // Wrapping Arrays.asList in an ArrayList gives a list that can grow, unlike the fixed-size
        // view Arrays.asList returns.
        doc.put("dailyActivity", new ArrayList<>(Arrays.asList(1_700_000_000L)));
        doc.put("createdAtTimestamp", 1_700_000_000.0);
        doc.put("isTester", false);
        // Three categories, the count OnboardingProcessViewModel needs before
        // userSelectedCategories reports true.
        doc.put("chosenCategories", new ArrayList<>(Arrays.asList("business", "finance", "health")));
        // Starts as InProgress so the later check can see it turn to Done.
        doc.put("onboardingStatus", "InProgress");
        FirebaseFirestore.getInstance().collection("userPrivate").document(uid).set(doc);
        // Gives the document write time to settle before any activity reads it.
        idle(100);
    }

    @Test
    public void plansShownPurchaseUnpaidOnboardingFinishedThenMainScreen() {
        OnboardingPurchaseInfoActivity info = Robolectric.buildActivity(OnboardingPurchaseInfoActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), OnboardingPurchaseInfoActivity.class))
                .setup().get();
        idle(200);
        // The first continue is found by the fragment's tag.
        info.getSupportFragmentManager().findFragmentByTag("onboarding_pro_user_info_fragment").requireView()
                .findViewById(R.id.continue_button).performClick();
        idle(200);
        List<Fragment> shown = info.getSupportFragmentManager().getFragments();
        // The second continue is pressed on the most recently added fragment, the last one in the
        // manager's list, whatever its tag.
        shown.get(shown.size() - 1).requireView().findViewById(R.id.continue_button).performClick();

        Activity purchase = startNext(info);
        assertEquals(PurchasePageActivityDialog.class, purchase.getClass());
        View details = purchase.findViewById(R.id.premiumPurchaseDetails);
        // The plan details appear only once prices have loaded, so the test waits up to 10000 for
        // them to become visible.
        waitFor(() -> details.getVisibility() == View.VISIBLE, 10000);
        assertTrue(((TextView) purchase.findViewById(R.id.pricePerYear)).getText().toString().contains("$29.99"));
        // This dialog hides the see-all-plans link, while PremiumScreensTest uses that link on
        // PurchasePageActivity.
        assertEquals(View.GONE, purchase.findViewById(R.id.see_all_plans_tv).getVisibility());

        purchase.findViewById(R.id.yearly_plan_layout).performClick();
        // The purchase is recorded asynchronously, so the test first waits for any attempt and
        // then idles for follow-up work such as the status write.
        waitFor(() -> !Purchases.getSharedInstance().getPurchaseAttempts().isEmpty(), 10000);
        idle(300);
        assertEquals(Arrays.asList("jalnelin_premium_yearly"), Purchases.getSharedInstance().getPurchaseAttempts());
        // peek does not consume the intent, so the later wait can still see a started activity.
        assertNull(shadowOf(purchase).peekNextStartedActivity());
        // Onboarding is marked Done even though the purchase went unpaid.
        assertEquals("Done", privateDocument().get("onboardingStatus"));

        purchase.findViewById(R.id.close_activity_iv).performClick();
        // Peeks while waiting, so that getNextStartedActivity below can take the same intent.
        waitFor(() -> shadowOf(purchase).peekNextStartedActivity() != null, 10000);
        assertEquals(MainUserActivity.class.getName(),
                shadowOf(purchase).getNextStartedActivity().getComponent().getClassName());
        assertTrue(purchase.isFinishing());
    }

    /**
     * Reads the stored document and waits up to 2000 for the task; getResult throws if the read
     * failed, and getData gives null if the document does not exist.
     */
    private Map<String, Object> privateDocument() {
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection("userPrivate").document(uid)
                .get(Source.DEFAULT);
        waitFor(read::isComplete, 2000);
        return read.getResult().getData();
    }
}
