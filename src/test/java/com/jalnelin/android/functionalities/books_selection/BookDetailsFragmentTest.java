/*
 * Signs a user in through SignedInReader, opens MainUserActivity, and finds its HomePageFragment.
 * Once the continue-reading layout shows, the test taps the card and checks the book details
 * fragment placed in the home page's child container. It checks title, author, that the
 * exploration buttons show and the purchase button is hidden, then taps favourite. The final poll
 * reads userPrivate until books.101.isFavorite is true.
 */
package com.jalnelin.android.functionalities.books_selection;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.SignedInReader;
import com.jalnelin.android.functionalities.habit_summary.home_page.HomePageFragment;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookDetailsFragmentTest {

    /**
     * Uid returned by SignedInReader.signIn, used as the userPrivate document id in book101.
     */
    private String uid;

    @Before
    public void setUp() {
        JobTestSupport.resetStandIns();
        uid = SignedInReader.signIn();
    }

    /**
     * The continue-reading card opens the book's details: title, author, a paid book still open
     * to a new user (one free book to unlock), and the favourite tap saved in userPrivate.
     */
    @Test
    public void bookDetailsShowBookAndSaveFavourite() {
        MainUserActivity activity = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        // get throws if the activity holds no HomePageFragment.
        HomePageFragment homePage = (HomePageFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomePageFragment).findFirst().get();
        View card = homePage.requireView().findViewById(R.id.card_view);
        // The card is looked up first, then the test waits up to 10 seconds for the
        // continue-reading layout to become visible before tapping it.
        JobTestSupport.waitFor(() -> homePage.requireView().findViewById(R.id.continue_reading_layout)
                .getVisibility() == View.VISIBLE, 10000);
        card.performClick();
        JobTestSupport.idle(200);
        // The short idle lets the details fragment be added inside the home page's own container
        // before it is looked up.
        View details = homePage.getChildFragmentManager().findFragmentById(R.id.fragment_home_page_container).requireView();
        View favourite = details.findViewById(R.id.favorite_iv);
        // The favourite icon becoming visible is the signal that the details are loaded.
        JobTestSupport.waitFor(() -> favourite.getVisibility() == View.VISIBLE, 10000);

        assertEquals("Deep Work Days", ((TextView) details.findViewById(R.id.book_short_title_tv)).getText().toString());
        assertEquals("A. Writer", ((TextView) details.findViewById(R.id.continue_reading_book_author_tv)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.exploration_buttons_layout).getVisibility());
        // Exploration buttons shown and the purchase button gone mean the book can be read without
        // buying.
        assertEquals(View.GONE, details.findViewById(R.id.show_purchase_page_button).getVisibility());

        favourite.performClick();
        JobTestSupport.waitFor(() -> Boolean.TRUE.equals(book101().get("isFavorite")), 10000);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> book101() {
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection("userPrivate").document(uid).get(com.google.firebase.firestore.Source.DEFAULT);
        JobTestSupport.waitFor(read::isComplete, 5000);
        Map<String, Object> books = (Map<String, Object>) read.getResult().getData().get("books");
        // A missing "books" map or "101" entry gives an empty map, so the favourite poll keeps
        // retrying instead of failing on null.
        Object book = books == null ? null : books.get("101");
        return book == null ? java.util.Collections.emptyMap() : (Map<String, Object>) book;
    }
}
