/*
 * Exercises the search screen opened from the books tab of MainUserActivity. Results come from a
 * local SearchServer and future books from the Firestore seed. setUp signs in, seeds one future
 * book, starts the server and puts its address and a Dalvik VM name into system properties.
 * tearDown stops the server and restores both properties. The first test searches, votes for the
 * future book and opens contact us. The second checks that a too-short query searches nothing and
 * that a stored vote is shown and taken back. The third checks trends with the trendy-search entry
 * removed from the configuration. The helpers find the search fragment by tag and read its lists.
 */
package com.jalnelin.android.functionalities.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.SignedInReader;
import com.jalnelin.android.functionalities.contact_us.ContactUsActivity;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.functionalities.search.view_model.SearchViewModel;
import com.jalnelin.android.stubs.search.SearchServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Id of the signed-in reader, used as the userPrivate document id.
     */
    private String uid;
    /**
     * The JVM's real VM name, kept so tearDown can put it back.
     */
    private String vmName;

    @Before
    public void setUp() throws Exception {
        // The reset comes before signing in and seeding, so they are not undone by it.
        JobTestSupport.resetStandIns();
        uid = SignedInReader.signIn();
        // The one future book, fb1, whose title the future-book row must show and whose id the
        // vote is stored under.
        FirebaseFirestore.loadSeed("{\"futureBooks\":{\"fb1\":{\"title\":\"Deep Habits Ahead\","
                + "\"author\":\"N. Author\",\"cover\":\"\"}}}");
        // The address returned by SearchServer.start(0) goes into the property that tearDown
        // clears.
        System.setProperty("jalnelin.search.url", SearchServer.start(0));
        // Retrofit answers on the main thread only where it sees Android's VM, as on a device.
        vmName = System.getProperty("java.vm.name");
        // Set only after the real name is saved; tearDown restores it so later tests see the real
        // VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void tearDown() {
        SearchServer.stop();
        System.clearProperty("jalnelin.search.url");
        System.setProperty("java.vm.name", vmName);
    }

    /** Trends shown; a query finds a book and a future book; a vote on the future book is saved; contact us opens. */
    @Test
    public void searchShowsBooksAndSavesVote() {
        // visible() makes the activity's window visible on top of setup.
        MainUserActivity activity = Robolectric.buildActivity(MainUserActivity.class).setup().visible().get();
        ((View) activity.findViewById(R.id.hsBooksButtonImageView).getParent()).performClick();
        JobTestSupport.idle(300);
        activity.findViewById(R.id.search_image_view).performClick();
        // count returns -1 until the search fragment, its list and adapter all exist, so waiting
        // for exactly 1 also waits for the screen to open; one trend matches the single
        // trendySearch entry in the library seed.
        JobTestSupport.waitFor(() -> count(activity, R.id.trends_rv) == 1, 5000);
        assertEquals(View.VISIBLE, search(activity).findViewById(R.id.trends_rv).getVisibility());

        ((EditText) search(activity).findViewById(R.id.booksSearchView)).setText("deep");
        // Typing the query starts the search; the test waits up to 10000 for one book and one
        // future book.
        JobTestSupport.waitFor(() -> count(activity, R.id.books_rv) == 1 && count(activity, R.id.future_books_rv) == 1, 10000);
        // Once results show, the trends list is hidden and the future-books title appears.
        assertEquals(View.GONE, search(activity).findViewById(R.id.trends_rv).getVisibility());
        assertEquals(View.VISIBLE, search(activity).findViewById(R.id.future_books_title_layout).getVisibility());
        assertEquals("Deep Work Days", text(row(activity, R.id.books_rv), R.id.book_title_tv));

        View futureBook = row(activity, R.id.future_books_rv);
        assertEquals("Deep Habits Ahead", text(futureBook, R.id.book_title_tv));
        // The counter starts at 0 because this reader has no stored votes yet.
        assertEquals("0", text(futureBook, R.id.vote_counter_tv));
        futureBook.findViewById(R.id.voting_layout).performClick();
        // The counter changes at once on the click; the stored vote list is only checked by
        // waiting afterwards.
        assertEquals("1", text(futureBook, R.id.vote_counter_tv));
        JobTestSupport.waitFor(() -> votes().contains("fb1"), 5000);

        search(activity).findViewById(R.id.contact_us_button).performClick();
        assertEquals(ContactUsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Under 3 characters nothing is searched and trends stay; a vote kept in the user data shows, and is taken back. */
    @Test
    public void shortQueryAndTakingBackAVote() {
        // Copies the whole stored document because set replaces it, so the other fields stay while
        // the vote is added.
        Map<String, Object> user = new HashMap<>(userPrivate());
        user.put("futureBooksVoted", List.of("fb1"));
        FirebaseFirestore.getInstance().collection("userPrivate").document(uid).set(user);
        MainUserActivity activity = Robolectric.buildActivity(MainUserActivity.class).setup().visible().get();
        ((View) activity.findViewById(R.id.hsBooksButtonImageView).getParent()).performClick();
        JobTestSupport.idle(300);
        activity.findViewById(R.id.search_image_view).performClick();
        JobTestSupport.waitFor(() -> count(activity, R.id.trends_rv) == 1, 5000);
        EditText query = search(activity).findViewById(R.id.booksSearchView);

        // Two characters: after idling, the view model's search status is still null and trends
        // remain.
        query.setText("de");
        JobTestSupport.idle(500);
        // Reads the view model scoped to the activity.
        assertNull(new ViewModelProvider(activity).get(SearchViewModel.class).getSearchStatus().getValue());
        assertEquals(View.VISIBLE, search(activity).findViewById(R.id.trends_rv).getVisibility());

        query.setText("deep");
        JobTestSupport.waitFor(() -> count(activity, R.id.future_books_rv) == 1, 10000);
        View futureBook = row(activity, R.id.future_books_rv);
        // The stored vote for fb1 shows as 1; the click takes it back to 0, and the test waits
        // until the stored list is empty.
        assertEquals("1", text(futureBook, R.id.vote_counter_tv));
        futureBook.findViewById(R.id.voting_layout).performClick();
        assertEquals("0", text(futureBook, R.id.vote_counter_tv));
        JobTestSupport.waitFor(() -> votes().isEmpty(), 5000);
    }

    /** A configuration without the trending searches still opens search, with no trends. */
    @Test
    public void searchOpensWhenConfigurationHasNoTrends() {
        // replace removes the trendy-search entry only if the text matches exactly, trailing comma
        // included.
        FirebaseFirestore.loadSeed(SignedInReader.LIBRARY.replace("\"trendySearch\":[\"habits\"],", ""));
        MainUserActivity activity = Robolectric.buildActivity(MainUserActivity.class).setup().visible().get();
        ((View) activity.findViewById(R.id.hsBooksButtonImageView).getParent()).performClick();
        JobTestSupport.idle(300);
        activity.findViewById(R.id.search_image_view).performClick();
        SearchViewModel viewModel = new ViewModelProvider(activity).get(SearchViewModel.class);
        // Waits for any value, then requires an empty list rather than null.
        JobTestSupport.waitFor(() -> viewModel.getTrends().getValue() != null, 5000);

        assertEquals(0, viewModel.getTrends().getValue().size());
    }

    private List<?> votes() {
        // Null when the field is absent.
        return (List<?>) userPrivate().get("futureBooksVoted");
    }

    private Map<String, Object> userPrivate() {
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("userPrivate").document(uid)
                .get(Source.DEFAULT);
        JobTestSupport.waitFor(task::isComplete, 2000);
        return task.getResult().getData();
    }

    /** The search screen's view (the explore tab's book lists use the same ids). */
    private static View search(MainUserActivity activity) {
        // Null until a fragment with this tag has been added.
        Fragment search = activity.getSupportFragmentManager().findFragmentByTag("SearchFragment");
        return search == null ? null : search.getView();
    }

    /**
     * Returns -1, never a real count, while the screen, list or adapter is missing.
     */
    private static int count(MainUserActivity activity, int id) {
        View search = search(activity);
        RecyclerView list = search == null ? null : search.findViewById(id);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(MainUserActivity activity, int id) {
        // Only the search screen's list is searched, since the explore tab reuses the same ids.
        RecyclerView list = search(activity).findViewById(id);
        // A measure spec of 0 is UNSPECIFIED with size 0; the layout to 1000 by 1000 makes the
        // list create its rows, and the first row is returned.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
