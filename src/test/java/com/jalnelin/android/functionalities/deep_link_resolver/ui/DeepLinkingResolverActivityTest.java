/*
 * Robolectric tests of DeepLinkingResolverActivity. resolve feeds a link to the resolver as an
 * ACTION_VIEW intent and captures the intent the resolver starts next. openedPage builds
 * MainUserActivity from that intent and reports which pager page it shows. The seed holds one book
 * whose slug matches the book link, and a userPrivate document with finished onboarding for the
 * signed-in user.
 */
package com.jalnelin.android.functionalities.deep_link_resolver.ui;

import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.authorization.AuthorizationActivity;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkingResolverActivityTest {

    @Before
    public void setUp() {
        JobTestSupport.resetStandIns();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("reader@example.com", "secret12");
        // The slug "deep-work-days" is how the book link is matched to book id 101.
        FirebaseFirestore.loadSeed("{\"books\":{\"101\":{\"title\":\"Deep Work Days\",\"author\":\"B\","
                + "\"fullCoverUrl\":\"\",\"webUrl\":\"\",\"introduction\":\"\",\"rating\":\"4\",\"slug\":\"deep-work-days\","
                + "\"habits\":[],\"chapters\":{},\"statistics\":{\"usersPractising\":1,\"actions\":1},\"audiobookData\":{}}},"
                + "\"userPrivate\":{\"" + FirebaseAuth.getInstance().getUid() + "\":{\"onboardingStatus\":\"Done\","
                + "\"chosenCategories\":[\"a\",\"b\",\"c\"]}}}");
    }

    /** Each link opens its screen for a signed-in user; signed out, a link leads to the start. */
    @Test
    public void linksOpenTheirScreens() {
        Intent book = resolve("https://sampleapp.example/books/deep-work-days");
        assertEquals("101", book.getStringExtra("extra.show.book.id"));
        // A book link opens page 1, the daily focus link page 3 and the quotes link page 4 of the
        // main pager.
        assertEquals(1, openedPage(book));
        assertEquals(3, openedPage(resolve("https://sampleapp.example/dailyfocus")));
        assertEquals(4, openedPage(resolve("https://sampleapp.example/quotes")));
        assertTrue(resolve("https://sampleapp.example/inapp/purchaseplans").getBooleanExtra("extra.open.show_plans", false));

        // After sign-out the same quotes link leads to AuthorizationActivity instead of the main
        // activity.
        FirebaseAuth.getInstance().signOut();
        assertEquals(AuthorizationActivity.class.getName(),
                resolve("https://sampleapp.example/quotes").getComponent().getClassName());
    }

    /** Starts the resolver with the link as Android would and returns the intent it starts. */
    private static Intent resolve(String link) {
        // setClass makes the view intent explicit so Robolectric can build the resolver from it.
        Activity resolver = Robolectric.buildActivity(DeepLinkingResolverActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        .setClass(ApplicationProvider.getApplicationContext(), DeepLinkingResolverActivity.class))
                .setup().get();
        // A one-element array lets the lambda store the intent it polls for. The loop waits up to
        // 5 s because the resolver may start its target after setup returns.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(resolver).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    private static int openedPage(Intent intent) {
        // The target is checked before the main activity is built from the intent, so a wrong
        // target fails here rather than on a missing view.
        assertEquals(MainUserActivity.class.getName(), intent.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainUserActivity.class, intent).setup().get();
        return ((ViewPager) main.findViewById(R.id.hsFragmentsContainer)).getCurrentItem();
    }
}
