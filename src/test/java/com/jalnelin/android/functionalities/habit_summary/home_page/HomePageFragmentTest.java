/*
 * Opens the main screen for a signed-in reader and checks the home tab: the continue-reading card
 * and goal books once both layouts turn visible, and that the home view model still produces an
 * empty goal list when the seeded configuration drops the recommended-books array.
 */
package com.jalnelin.android.functionalities.habit_summary.home_page;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.firestore.FirebaseFirestore;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.SignedInReader;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs the activity and its fragments on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Before
    public void setUp() {
        JobTestSupport.resetStandIns();
        // The reader is signed in after the reset so each test starts from the same account and
        // data.
        SignedInReader.signIn();
    }

    /** The home tab shows the started book with its progress and the unstarted goal books. */
    @Test
    public void homeShowsContinueReadingAndGoals() {
        MainUserActivity activity = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        View home = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomePageFragment).findFirst().get().requireView();
        // Both layouts start hidden and are shown only after their data arrives, so the test waits
        // on both before reading any text.
        JobTestSupport.waitFor(() -> home.findViewById(R.id.continue_reading_layout).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.your_goals_books_layout).getVisibility() == View.VISIBLE, 10000);

        assertEquals("Deep Work Days", text(home, R.id.continue_reading_book_title_tv));
        assertEquals("A. Writer", text(home, R.id.continue_reading_book_author_tv));
        // The progress text has a space before the percent sign.
        assertEquals("50 %", text(home, R.id.continue_reading_book_progress_tv));
        assertEquals(activity.getString(R.string.continue_reading), text(home, R.id.continue_reading_habit_title_tv));
        RecyclerView goals = home.findViewById(R.id.your_goals_books_rv);
        assertEquals(1, goals.getAdapter().getItemCount());
    }

    /** A configuration without the recommended books still opens home, with no goal books. */
    @Test
    public void homeOpensWhenConfigurationHasNoRecommendedBooks() {
        // Removes the mtmBooks array from the library seed; the replacement needs the exact
        // substring, leading comma included, to leave valid JSON.
        FirebaseFirestore.loadSeed(SignedInReader.LIBRARY.replace(",\"mtmBooks\":[\"101\",\"222\"]", ""));
        MainUserActivity activity = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        // Obtains the activity-scoped view model, the one the test polls for the loaded list.
        HomePageViewModel viewModel = new ViewModelProvider(activity).get(HomePageViewModel.class);
        JobTestSupport.waitFor(() -> viewModel.getMtmBooks().getValue() != null, 10000);

        // A missing array yields an empty list rather than null, so the home page still renders.
        assertEquals(0, viewModel.getMtmBooks().getValue().size());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
