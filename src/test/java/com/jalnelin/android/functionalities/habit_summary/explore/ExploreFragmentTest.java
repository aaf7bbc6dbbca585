/*
 * Drives the signed-in main screen into the explore tab and checks it against a Firestore seed of
 * five categories and one collection. The test waits for the discover view, then selects each tab
 * and polls shownTabBooks until the resumed tab fragment's list holds the expected count. It then
 * opens a category card and later a collection card, lays out each screen's list and reads its
 * single book title. The discover view stays in place across the back-stack pop, so its sections
 * can be reused for the second card.
 */
package com.jalnelin.android.functionalities.habit_summary.explore;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.SignedInReader;
import com.jalnelin.android.functionalities.book_category_tabs.ui.BookCategoryTabFragment;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies the Android framework on the JVM, so activities and views are built and
 * clicked without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {

    @Before
    public void setUp() {
        JobTestSupport.resetStandIns();
        SignedInReader.signIn();
        // Only productivity and most_popular carry the main_list tag; the book lists here are what
        // the tab and card counts below are compared against.
        FirebaseFirestore.loadSeed("{\"appConfiguration\":{\"default\":{\"bookCategories\":{"
                + "\"productivity\":{\"name\":\"Productivity\",\"glyph\":\"\",\"books\":[\"101\"],\"tags\":[\"main_list\"]},"
                + "\"growth\":{\"name\":\"Growth\",\"glyph\":\"\",\"books\":[\"222\"],\"tags\":[]},"
                + "\"focus\":{\"name\":\"Focus\",\"glyph\":\"\",\"books\":[\"101\"],\"tags\":[]},"
                + "\"most_popular\":{\"name\":\"Popular\",\"glyph\":\"\",\"books\":[\"222\"],\"tags\":[\"main_list\"]},"
                + "\"recent\":{\"name\":\"Recent\",\"glyph\":\"\",\"books\":[\"101\",\"222\"],\"tags\":[]}},"
                + "\"bookCollections\":{\"starter\":{\"title\":\"Start here\",\"description\":\"Short reads\","
                + "\"books\":[\"222\"],\"order\":1,\"cover\":\"\",\"coverWithText\":\"\"}},"
                + "\"trendySearch\":[\"habits\"],\"mtmBooks\":[\"101\",\"222\"],\"dailyTips\":[\"1001\"]}}}");
    }

    /** The explore tab's three tabs list their books; a category card and a collection card open their screens. */
    @Test
    public void exploreTabsCategoryAndCollection() {
        // visible() attaches the window so clicks and layout act on real views; the click goes to
        // the icon's parent, which holds the listener.
        MainUserActivity activity = Robolectric.buildActivity(MainUserActivity.class).setup().visible().get();
        ((View) activity.findViewById(R.id.hsBooksButtonImageView).getParent()).performClick();
        ViewGroup discover = activity.findViewById(R.id.categories_container);
        // One child means the discover layout has been inflated into the container; the 10 s bound
        // covers the asynchronous configuration load.
        JobTestSupport.waitFor(() -> discover.getChildCount() == 1, 10000);

        TabLayout tabs = discover.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // Popular lists one book (222) and Recent two (101, 222) in the seed; the index order
        // matches the titles array.
        int[] bookCounts = {2, 1, 2};
        String[] titles = {"For you", "Popular", "Recent"};
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            JobTestSupport.idle(300);
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            // The loop index is copied into an effectively final local so the lambda can capture
            // it.
            int position = i;
            // The count is polled because the tab's adapter fills after the Firestore read, not on
            // select().
            JobTestSupport.waitFor(() -> shownTabBooks(activity) == bookCounts[position], 5000);
        }

        // Section 1 holds the category cards; the Productivity category lists only book 101, so
        // its screen should show one book.
        click(section(discover, 1).findViewById(R.id.categoryBooks), "Productivity", R.id.category_title);
        JobTestSupport.waitFor(() -> list(activity, R.id.fragment_book_category_container) != null
                && list(activity, R.id.fragment_book_category_container).getAdapter() != null, 5000);
        assertEquals("Productivity", text(activity, R.id.title));
        assertBooks(list(activity, R.id.fragment_book_category_container), "Deep Work Days");

        // Popping returns to the discover view so its collection section can be clicked next.
        activity.getSupportFragmentManager().popBackStackImmediate();
        JobTestSupport.idle(300);
        // The starter collection lists only book 222, the single book asserted below.
        click(section(discover, 2).findViewById(R.id.book_collection), "Start here", R.id.collection_title);
        JobTestSupport.waitFor(() -> list(activity, R.id.fragment_book_collection_container) != null
                && list(activity, R.id.fragment_book_collection_container).getAdapter() != null, 5000);
        assertEquals("Short reads", text(activity, R.id.collection_description_tv));
        assertBooks(list(activity, R.id.fragment_book_collection_container), "Essentials");
    }

    private static int shownTabBooks(MainUserActivity activity) {
        // Returns the item count of the first resumed BookCategoryTabFragment with a view, or -1
        // when there is none or its list has no adapter yet; -1 never matches an expected count,
        // so the poll keeps waiting.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookCategoryTabFragment
                        && f.isResumed() && f.getView() != null)
                .mapToInt(f -> {
                    RecyclerView.Adapter<?> adapter = ((RecyclerView) f.requireView().findViewById(R.id.books_rv)).getAdapter();
                    return adapter == null ? -1 : adapter.getItemCount();
                }).findFirst().orElse(-1);
    }

    private static RecyclerView list(MainUserActivity activity, int screen) {
        View root = activity.findViewById(screen);
        // Null when the screen's container is not in the hierarchy yet, which lets the wait
        // conditions short-circuit instead of throwing.
        return root == null ? null : root.findViewById(R.id.booksListView);
    }

    private static void assertBooks(RecyclerView books, String title) {
        // A measure spec of 0 is UNSPECIFIED; with the fixed layout bounds the RecyclerView
        // creates its child views, so getChildAt(0) exists without a draw pass.
        books.measure(0, 0);
        books.layout(0, 0, 1000, 2000);
        assertEquals(1, books.getAdapter().getItemCount());
        assertEquals(title, ((TextView) books.getChildAt(0).findViewById(R.id.book_title_tv)).getText().toString());
    }

    /** The discover view's sections: tabs, categories, collections. */
    private static View section(ViewGroup discover, int index) {
        // Relies on the discover view's first child being a ViewGroup whose children are the
        // sections in that order.
        return ((ViewGroup) discover.getChildAt(0)).getChildAt(index);
    }

    /** Clicks the card whose title is the given one. */
    private static void click(RecyclerView list, String title, int titleId) {
        list.measure(0, 0);
        // Only cards laid out inside this 1000 px height are created and searched.
        list.layout(0, 0, 1000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(titleId);
            if (title.equals(titleView.getText().toString())) {
                titleView.performClick();
                JobTestSupport.idle(300);
                return;
            }
        }
        // Reached when no laid-out card has the title, failing the test with the missing name.
        throw new AssertionError("no card " + title);
    }

    private static String text(MainUserActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
