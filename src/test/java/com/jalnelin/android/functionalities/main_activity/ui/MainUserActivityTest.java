/*
 * Checks the main screen's tab routing: a start extra selects the quotes page of the ViewPager,
 * then each bottom-menu button moves the pager to its own index and shows the matching fragment. A
 * second test attaches two audio book fragments straight into the activity's content view to check
 * that they inflate there.
 */
package com.jalnelin.android.functionalities.main_activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.SignedInReader;
import com.jalnelin.android.activity.audiobooks.AudioBookFragment;
import com.jalnelin.android.activity.audiobooks.AudioBooksListFragment;
import com.jalnelin.android.functionalities.daily_focus.ui.DailyFocusFragment;
import com.jalnelin.android.functionalities.habit_summary.explore.ExploreFragment;
import com.jalnelin.android.functionalities.habit_summary.home_page.HomePageFragment;
import com.jalnelin.android.functionalities.quotes.ui.QuotesFragment;
import com.jalnelin.android.functionalities.user_profile.UserProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs the activity lifecycle on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MainUserActivityTest {

    @Before
    public void setUp() {
        JobTestSupport.resetStandIns();
        SignedInReader.signIn();
    }

    /** A deep-link extra opens its tab; each bottom menu button shows its page. */
    @Test
    public void bottomMenuAndDeepLinkOpenTheTabs() {
        // EXTRA_OPEN_QUOTES asks the activity to start on the quotes page instead of home.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainUserActivity.class)
                .putExtra(MainUserActivity.EXTRA_OPEN_QUOTES, true);
        MainUserActivity activity = Robolectric.buildActivity(MainUserActivity.class, intent).setup().get();
        JobTestSupport.idle(500);
        ViewPager pager = activity.findViewById(R.id.hsFragmentsContainer);
        // Quotes is pager position 4, the last of the five buttons listed below.
        assertEquals(4, pager.getCurrentItem());
        assertTrue(shown(activity, pager) instanceof QuotesFragment);

        // Button i must select pager position i, so both arrays share one order: home, books,
        // profile, daily focus, quotes.
        int[] buttons = {R.id.hsHomePageButtonImageView, R.id.hsBooksButtonImageView,
                R.id.hsUserProfileButtonImageView, R.id.hsDailyFocusButtonImageView, R.id.hsQuotesButtonImageView};
        Class<?>[] pages = {HomePageFragment.class, ExploreFragment.class, UserProfileFragment.class,
                DailyFocusFragment.class, QuotesFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            ((View) activity.findViewById(buttons[i]).getParent()).performClick();
            // The short idle lets the pager settle on the new page before it is read.
            JobTestSupport.idle(200);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(shown(activity, pager)));
        }
    }

    /** The older audio book screens get their view models from the app's factory. */
    @Test
    public void audioBookScreensOpenInTheMainScreen() {
        MainUserActivity activity = Robolectric.buildActivity(MainUserActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainUserActivity.class)).setup().get();
        Fragment book = new AudioBookFragment();
        Fragment list = new AudioBooksListFragment();
        // commitNow runs the transaction at once, so both fragments have views when requireView is
        // called; an asynchronous commit would leave them without views yet.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, book).add(android.R.id.content, list).commitNow();
        assertNotNull(book.requireView().findViewById(R.id.ebpHeader));
        assertNotNull(list.requireView().findViewById(R.id.ebpHeader));
    }

    private static Fragment shown(MainUserActivity activity, ViewPager pager) {
        // For a fragment pager adapter, instantiateItem hands back the fragment already attached
        // at that position, so this reads the page shown rather than making a new one.
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }
}
