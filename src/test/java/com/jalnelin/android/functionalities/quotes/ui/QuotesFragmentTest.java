/*
 * Checks the highlights tab against a seeded Firestore store holding two books and one user's
 * three highlights. It then drives each item-menu action and checks both the row and the stored
 * document after each one. The test opens MainUserActivity, switches to the quotes tab and waits
 * until all three rows are laid out, because the helpers read rows by child index. menu fires a
 * popup action directly through its listener. text reads a field from a laid-out row. quote and
 * quotes read the user's quotes map fresh from the store on every call, so each check sees what
 * the action wrote.
 */
package com.jalnelin.android.functionalities.quotes.ui;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.functionalities.quotes.note.AddEditQuoteNoteActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/** A tall screen, so that all three highlights are laid out. */
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner.class)
public class QuotesFragmentTest {

    /**
     * Shared tail of every book's JSON fields. It has no braces of its own and is spliced after
     * each book's title, author and cover, so it only fits inside an object literal.
     */
    private static final String BOOK = "\"webUrl\":\"\",\"introduction\":\"\",\"rating\":\"4\",\"slug\":\"s\",\"habits\":[],"
            + "\"chapters\":{},\"statistics\":{\"usersPractising\":1,\"actions\":1},\"audiobookData\":{}";

    private String uid;

    @Before
    public void setUp() {
        // The reset comes before sign-up, so the account and seed below survive it.
        JobTestSupport.resetStandIns();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("reader@example.com", "secret12");
        uid = FirebaseAuth.getInstance().getUid();
        // Seeds books 222 and 101 and the user's private document. Quotes 1, 2 and 3 have order 1,
        // 2 and 3; quotes 1 and 3 belong to book 222, quote 2 to book 101, and only quote 3 has a
        // note. The document is keyed by the uid just created.
        FirebaseFirestore.loadSeed("{\"books\":{"
                + "\"222\":{\"title\":\"Essentials\",\"author\":\"A\",\"fullCoverUrl\":\"\"," + BOOK + "},"
                + "\"101\":{\"title\":\"Deep Work Days\",\"author\":\"B\",\"fullCoverUrl\":\"\"," + BOOK + "}},"
                + "\"userPrivate\":{\"" + uid + "\":{\"onboardingStatus\":\"Done\",\"chosenCategories\":[\"a\",\"b\",\"c\"],"
                + "\"quotes\":{"
                + "\"1\":{\"createdAt\":1,\"order\":1,\"content\":\"Alpha\",\"bookId\":\"222\",\"color\":\"Yellow\"},"
                + "\"2\":{\"createdAt\":2,\"order\":2,\"content\":\"Beta\",\"bookId\":\"101\",\"color\":\"Green\"},"
                + "\"3\":{\"createdAt\":3,\"order\":3,\"content\":\"Gamma\",\"bookId\":\"222\",\"color\":\"Blue\",\"note\":\"Mine\"}}}}}");
    }

    /** Highlights grouped by book; copy, share, edit note, delete note and delete highlight from the item menu. */
    @Test
    public void highlightsTabGroupsByBookAndEditsNotesAndHighlights() {
        // After setup, the tab is switched by clicking the quotes button image's parent view, not
        // the image itself.
        MainUserActivity activity = Robolectric.buildActivity(MainUserActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainUserActivity.class)).setup().get();
        ((View) activity.findViewById(R.id.hsQuotesButtonImageView).getParent()).performClick();

        RecyclerView list = activity.findViewById(R.id.quotes_rv);
        // Waits for three laid-out children as well as three adapter items, because text and menu
        // read rows with getChildAt.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3, 5000);
        // Highest order first, the rest of that book's highlights after it: Gamma, Alpha (222), Beta (101).
        assertEquals("Gamma", text(list, 0, R.id.quote_content_tv));
        // Trace: Gamma has the highest order, 3, and book 222; Alpha (order 1) is the other 222
        // highlight, so it follows; Beta (101) comes last.
        assertEquals("Alpha", text(list, 1, R.id.quote_content_tv));
        assertEquals("Beta", text(list, 2, R.id.quote_content_tv));
        // Row 1 shares row 0's book, so its book title header is hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.title_book_layout).getVisibility());
        assertEquals("Mine", text(list, 0, R.id.note_tv));

        // Row 1 is Alpha, the highlight the copy, share and edit actions below all target.
        menu(list, 1, R.id.copy_button);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Alpha", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu(list, 1, R.id.share_button);
        // Share starts a chooser whose EXTRA_INTENT carries the send intent holding the text;
        // getNextStartedActivity also takes the intent, so the next call sees only what edit
        // starts.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Alpha", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Edit Alpha's note on the note screen; the list reloads on its result.
        menu(list, 1, R.id.edit_note_button);
        // This intent is used twice: to build the note screen and to hand its result back to the
        // main activity.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        AddEditQuoteNoteActivity note = Robolectric.buildActivity(AddEditQuoteNoteActivity.class, edit).setup().get();
        ((EditText) note.findViewById(R.id.note_et)).setText("Read daily");
        note.findViewById(R.id.save_note_button).performClick();
        waitFor(note::isFinishing, 5000);
        // The note screen was built on its own, so its result code is delivered to the main
        // activity by hand, with no data.
        shadowOf(activity).receiveResult(edit, shadowOf(note).getResultCode(), null);
        waitFor(() -> "Read daily".contentEquals(text(list, 1, R.id.note_tv)), 5000);
        // Quote id 1 is Alpha, so the new note must be stored there.
        assertEquals("Read daily", quote("1").get("note"));

        // Row 0 is Gamma, the one row with a note; the row hides the note view and the stored note
        // reads back as null.
        menu(list, 0, R.id.delete_note_button);
        waitFor(() -> list.getChildAt(0).findViewById(R.id.note_tv).getVisibility() == View.GONE, 5000);
        assertNull(quote("3").get("note"));

        // Row 2 is Beta, stored under id 2.
        menu(list, 2, R.id.delete_highlight_button);
        waitFor(() -> !quotes().containsKey("2"), 5000);
        // Only Beta is removed: the adapter drops to 2 and Gamma's stored content is unchanged.
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(quotes().containsKey("2"));
        assertEquals("Gamma", quote("3").get("content"));
    }

    /**
     * Clicks the row's settings layout to open its popup, then calls the latest popup's item
     * listener with the item of the given id, so no menu item is actually tapped. Idles 100
     * afterwards so the action's work can run.
     */
    private static void menu(RecyclerView list, int row, int item) {
        list.getChildAt(row).findViewById(R.id.settings_layout).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle(100);
    }

    private static String text(RecyclerView list, int row, int id) {
        // The row must be laid out and the view must be a TextView, or this throws.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private Map<String, Object> quote(String id) {
        // Unchecked cast of one quote's map; null when that id is absent.
        return (Map<String, Object>) quotes().get(id);
    }

    private Map<String, Object> quotes() {
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("userPrivate").document(uid)
                .get(Source.DEFAULT);
        waitFor(task::isComplete, 2000);
        // Returns the quotes field of the stored private document, read fresh each time.
        return (Map<String, Object>) task.getResult().getData().get("quotes");
    }
}
