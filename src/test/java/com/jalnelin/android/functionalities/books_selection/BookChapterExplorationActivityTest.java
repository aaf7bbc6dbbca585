/*
 * Tests the chapter reader for book 222: the dwell time that marks a chapter read and awards a
 * point, saving a highlight from a text selection, and removing one highlight. Before each test,
 * the catalogue is seeded with one book and one chapter, a user is signed up, both of its
 * documents are created through UserAccountCreator, and onboarding is marked done. document reads
 * either of the user's documents by uid and gives an empty map when the document is missing. The
 * tests then poll the stored documents, because writes land asynchronously.
 */
package com.jalnelin.android.functionalities.books_selection;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.view.ActionMode;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.firestore.utils.UserAccountCreator;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookChapterExplorationActivityTest {

    /**
     * Catalogue seed with book "222" and one chapter "5001" linked to habit "1001". The chapter
     * content is an HTML paragraph whose text the tests select.
     */
    private static final String BOOK = "{\"books\": {\"222\": {\"author\": \"Editorial Team\","
            + " \"title\": \"Essentials - Personal Growth\", \"fullCoverUrl\": \"\", \"webUrl\": \"\", \"introduction\": \"\","
            + " \"rating\": \"4.5\", \"slug\": \"essentials\", \"statistics\": {\"usersPractising\": 1, \"actions\": 1}, \"audiobookData\": {},"
            + " \"habits\": [\"1001\"], \"chapters\": {"
            + " \"5001\": {\"title\": \"Begin small\", \"content\": \"<p>Pick one habit and make it easy.</p>\","
            + " \"habits\": [\"1001\"], \"order\": 1}}}}}";

    /**
     * Uid of the account created before each test; it is the id of both its "user" and
     * "userPrivate" documents.
     */
    private String uid;

    @Before
    public void signedInUserWithOnboardingDone() {
        JobTestSupport.resetStandIns();
        FirebaseFirestore.loadSeed(BOOK);
        Context context = ApplicationProvider.getApplicationContext();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        uid = FirebaseAuth.getInstance().getUid();
        // The migration writes both documents asynchronously; document returns an empty map until
        // each exists, so the wait needs both non-empty.
        UserAccountCreator.Companion.tryMigrateToFirestore(context, true, "Ann").subscribe();
        waitFor(() -> !document("user").isEmpty() && !document("userPrivate").isEmpty(), 5000);
        // set replaces the whole document, so the existing data is copied and only
        // onboardingStatus is changed before writing it back.
        Map<String, Object> privateData = document("userPrivate");
        privateData.put("onboardingStatus", "Done");
        FirebaseFirestore.getInstance().collection("userPrivate").document(uid).set(privateData);
        idle(100);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void chapterCountsAsReadAfterTheDwellTimeAndSelectedTextBecomesAHighlight() {
        TextView summary = openChapterOfBook222();
        // The reader shows the paragraph's text without its HTML tags.
        assertTrue(summary.getText().toString().contains("Pick one habit and make it easy."));

        // Two seconds on the page: the chapter is read and a point is added.
        idle(2500);
        // Reading adds key "5001" under userPrivate.chapters, and the user document's totalPoints
        // becomes 1. It must equal a Long 1; an Integer 1 would not match.
        waitFor(() -> ((Map<String, Object>) document("userPrivate").get("chapters")).containsKey("5001"), 5000);
        waitFor(() -> Long.valueOf(1).equals(document("user").get("totalPoints")), 5000);

        // Selecting more than one word and opening the selection menu saves a highlight.
        waitFor(() -> summary.getCustomSelectionActionModeCallback() != null, 5000);
        String text = summary.getText().toString();
        // indexOf finds the first "one habit", and the selection covers exactly those two words.
        int start = text.indexOf("one habit");
        assertTrue(summary.requestFocus());
        Selection.setSelection((Spannable) summary.getText(), start, start + "one habit".length());
        // Starting the action mode with the reader's own callback is what saves the selection as a
        // quote.
        ActionMode mode = summary.startActionMode(summary.getCustomSelectionActionModeCallback());
        assertTrue(mode != null);
        waitFor(() -> !((Map<String, Object>) document("userPrivate").get("quotes")).isEmpty(), 5000);
        Map<String, Object> quote = (Map<String, Object>)
                ((Map<String, Object>) document("userPrivate").get("quotes")).values().iterator().next();
        assertEquals("one habit", quote.get("content"));
        assertEquals("222", quote.get("bookId"));
        // chapterId goes through String.valueOf, so a stored number or string both compare to
        // "5001".
        assertEquals("5001", String.valueOf(quote.get("chapterId")));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void removingANewHighlightKeepsTheSameTextHighlightedInAnotherBook() {
        // Ann already highlighted text containing "one habit" in another book.
        Map<String, Object> privateData = document("userPrivate");
        // A quote from book 333 whose text contains "one habit", written as the whole document
        // before the reader opens.
        Map<String, Object> otherBookQuote = new HashMap<>();
        otherBookQuote.put("content", "one habit at a time");
        otherBookQuote.put("bookId", "333");
        otherBookQuote.put("chapterId", "6001");
        otherBookQuote.put("color", "Blue");
        otherBookQuote.put("order", 1L);
        otherBookQuote.put("createdAt", 1L);
        Map<String, Object> quotes = new HashMap<>();
        quotes.put("1", otherBookQuote);
        privateData.put("quotes", quotes);
        FirebaseFirestore.getInstance().collection("userPrivate").document(uid).set(privateData);
        idle(100);

        TextView summary = openChapterOfBook222();
        waitFor(() -> summary.getCustomSelectionActionModeCallback() != null, 5000);

        // Selecting "one habit" here saves a new yellow highlight for this book.
        int start = summary.getText().toString().indexOf("one habit");
        assertTrue(summary.requestFocus());
        Selection.setSelection((Spannable) summary.getText(), start, start + "one habit".length());
        ActionMode.Callback callback = summary.getCustomSelectionActionModeCallback();
        ActionMode mode = summary.startActionMode(callback);
        // Selecting the same words in book 222 adds a second quote beside the book 333 one.
        waitFor(() -> ((Map<String, Object>) document("userPrivate").get("quotes")).size() == 2, 5000);

        // Tapping the active yellow removes that new highlight, and only that one.
        callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.yellow_selected_color));
        waitFor(() -> ((Map<String, Object>) document("userPrivate").get("quotes")).size() == 1, 5000);
        Map<String, Object> kept = (Map<String, Object>)
                ((Map<String, Object>) document("userPrivate").get("quotes")).values().iterator().next();
        assertEquals("one habit at a time", kept.get("content"));
        assertEquals("333", kept.get("bookId"));
    }

    /** Opens book 222's chapter reader and returns its chapter text once it shows. */
    private static TextView openChapterOfBook222() {
        // setup runs the reader up to resumed; the summary view is then polled for, up to 5000 ms.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BookChapterExplorationActivity.class)
                .putExtra(BookChapterExplorationActivity.EXTRA_BOOK_ID, "222");
        BookChapterExplorationActivity activity =
                Robolectric.buildActivity(BookChapterExplorationActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.chapter_summary) != null, 5000);
        TextView summary = activity.findViewById(R.id.chapter_summary);
        return summary;
    }

    private Map<String, Object> document(String collection) {
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection(collection).document(uid)
                .get(Source.DEFAULT);
        waitFor(read::isComplete, 5000);
        Map<String, Object> data = read.getResult().getData();
        // A missing document gives an empty map, so callers can test isEmpty or get keys without
        // null checks.
        return data == null ? new java.util.HashMap<>() : data;
    }
}
