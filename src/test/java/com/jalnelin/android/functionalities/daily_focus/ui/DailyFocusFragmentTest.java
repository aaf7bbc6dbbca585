/*
 * Robolectric tests of the daily focus tab in MainUserActivity. Each test starts from an empty
 * in-memory Room database and a fresh user. Firestore is seeded with two books, three habits and a
 * userPrivate document that gives each habit an order, and one daily-focus reminder row is
 * inserted per habit. openDailyFocusList opens the tab and waits for all three rows to be laid
 * out, and deleteRow triggers a row's delete menu item. The assertions read the reminder rows back
 * from Room and the habits map back from Firestore.
 */
package com.jalnelin.android.functionalities.daily_focus.ui;

import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.database.entity.Notification;
import com.jalnelin.android.database.operations.NotificationOperations;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.repository.RepositoryFactory;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class DailyFocusFragmentTest {

    /**
     * Book fields shared by both seeded books, appended inside each book's object after its own
     * title, author, cover and habits. It carries no braces of its own, so it has to stay the last
     * member of each object.
     */
    private static final String BOOK = "\"webUrl\":\"\",\"introduction\":\"\",\"rating\":\"4\",\"slug\":\"s\","
            + "\"chapters\":{},\"statistics\":{\"usersPractising\":1,\"actions\":1},\"audiobookData\":{}";

    private String uid;
    private NotificationOperations notifications;

    @Before
    public void setUp() {
        JobTestSupport.resetStandIns();
        // The in-memory database is one per process: rows of earlier tests are still in it.
        com.jalnelin.android.database.AppDatabase.getInMemoryDatabase(
                androidx.test.core.app.ApplicationProvider.getApplicationContext()).clearAllTables();
        // Sign-up comes before the seed because the seed uses the new uid as the key of the
        // userPrivate document.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("reader@example.com", "secret12");
        uid = FirebaseAuth.getInstance().getUid();
        // Seeded orders are 1001 → 1, 1002 → 2 and 1003 → 3. Habits 1001 and 1003 belong to book
        // 222 and 1002 belongs to book 101, which gives the expected row order 1003, 1001, 1002.
        FirebaseFirestore.loadSeed("{\"books\":{"
                + "\"222\":{\"title\":\"Essentials\",\"author\":\"A\",\"fullCoverUrl\":\"\",\"habits\":[\"1001\",\"1003\"]," + BOOK + "},"
                + "\"101\":{\"title\":\"Deep Work Days\",\"author\":\"B\",\"fullCoverUrl\":\"\",\"habits\":[\"1002\"]," + BOOK + "}},"
                + "\"habit\":{"
                + "\"1001\":{\"bookId\":\"222\",\"title\":\"One tiny step\"},"
                + "\"1002\":{\"bookId\":\"101\",\"title\":\"Focus block\"},"
                + "\"1003\":{\"bookId\":\"222\",\"title\":\"Evening review\"}},"
                + "\"userPrivate\":{\"" + uid + "\":{\"onboardingStatus\":\"Done\","
                + "\"chosenCategories\":[\"a\",\"b\",\"c\"],\"habits\":{"
                + "\"1001\":{\"order\":1,\"firstVisit\":1,\"lastVisit\":1},"
                + "\"1002\":{\"order\":2,\"firstVisit\":1,\"lastVisit\":1},"
                + "\"1003\":{\"order\":3,\"firstVisit\":1,\"lastVisit\":1}}}}}");
        Context context = ApplicationProvider.getApplicationContext();
        // Reminders go through NotificationOperations here, while reminderHabitIds reads them back
        // through the same object's DAO.
        notifications = RoomDAOFactory.getNotificationOperations(RepositoryFactory.getNotificationDAO(context));
        for (long habitId : new long[] {1001, 1002, 1003}) {
            // Each insert blocks on the io scheduler, so all three rows exist before any test
            // opens the activity.
            notifications.insertNotification(new Notification(null, NotificationOperations.DAILY_FOCUS_NOTIFICATION, habitId, 0, 9, 0, true))
                    .subscribeOn(Schedulers.io()).blockingAwait();
        }
    }

    /** Opens the daily focus tab and waits for its three rows. */
    private static RecyclerView openDailyFocusList() {
        // setup() drives the activity through create, start and resume before the tab button's
        // parent is clicked.
        MainUserActivity activity = Robolectric.buildActivity(MainUserActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainUserActivity.class)).setup().get();
        ((View) activity.findViewById(R.id.hsDailyFocusButtonImageView).getParent()).performClick();

        RecyclerView list = activity.findViewById(R.id.daily_focus_rv);
        // Counting laid-out children as well as adapter items matters because rowText reads child
        // views; an adapter count of 3 alone can come before layout. The wait gives up after 5 s.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3, 5000);
        return list;
    }

    /** Deletes the habit of a row from its settings menu. */
    private static void deleteRow(View row) {
        // The settings click must show a popup first, because ShadowPopupMenu only hands back the
        // most recently shown one.
        row.findViewById(R.id.daily_focus_settings_iv).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The delete item's click listener is called directly on the popup's menu rather than
        // through a rendered menu view.
        shadowOf(popup).getOnMenuItemClickListener()
                .onMenuItemClick(popup.getMenu().findItem(R.id.delete_daily_focus_button));
    }

    /** The tab lists the habits grouped by book; deleting one drops its order and reminder row only. */
    @Test
    public void dailyFocusTabGroupsByBookAndDeletesOneHabit() {
        RecyclerView list = openDailyFocusList();
        // Highest order first, then grouped by book: 1003 and 1001 (book 222), then 1002 (book 101).
        assertEquals("Evening review", rowText(list, 0, R.id.habit_title_tv));
        assertEquals("One tiny step", rowText(list, 1, R.id.habit_title_tv));
        assertEquals("Focus block", rowText(list, 2, R.id.habit_title_tv));
        // Only the first habit of each book shows the book's title.
        waitFor(() -> "Essentials".equals(rowText(list, 0, R.id.book_title_tv))
                && "Deep Work Days".equals(rowText(list, 2, R.id.book_title_tv)), 5000);
        // Row 1 shares book 222 with row 0, so its whole title layout is gone and not just empty.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.title_book_layout).getVisibility());

        // Delete "One tiny step" (1001) from its settings menu.
        deleteRow(list.getChildAt(1));

        // Deletion updates Room and the adapter asynchronously, so the test waits for both before
        // checking either.
        waitFor(() -> reminderHabitIds().size() == 2 && list.getAdapter().getItemCount() == 2, 5000);
        assertEquals(List.of(1002L, 1003L), reminderHabitIds());
        Map<String, Object> habits = (Map<String, Object>) userPrivate().get("habits");
        // The habit's entry for 1001 is kept but loses its order key.
        assertNull(((Map<String, Object>) habits.get("1001")).get("order"));
        // The other habits keep their seeded orders; 1003 stays at 3 and is not renumbered.
        assertEquals(3L, ((Number) ((Map<String, Object>) habits.get("1003")).get("order")).longValue());
        assertEquals("Evening review", rowText(list, 0, R.id.habit_title_tv));
    }

    /** Two rows deleted one after the other, before the list reloads, delete the two habits tapped. */
    @Test
    public void deletingTwoRowsInARowDeletesTheTappedHabits() {
        RecyclerView list = openDailyFocusList();
        // The row view is captured before the first delete, so the second tap acts on the view
        // that was bound to "One tiny step" at that moment, even if the list rebinds in between.
        View oneTinyStep = list.getChildAt(1);
        // Row 0 is "Evening review" (1003); with 1001 deleted too, only 1002 should remain.
        deleteRow(list.getChildAt(0));
        deleteRow(oneTinyStep);

        waitFor(() -> reminderHabitIds().size() == 1, 5000);
        assertEquals(List.of(1002L), reminderHabitIds());
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // Throws if the row is not laid out or the view is missing, which the waits before each
        // call are there to prevent.
        return ((android.widget.TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private List<Long> reminderHabitIds() {
        // Sorting makes the comparison with List.of independent of the order the DAO returns rows
        // in.
        return notifications.getNotificationDAO().getNotifications(NotificationOperations.DAILY_FOCUS_NOTIFICATION).subscribeOn(Schedulers.io()).blockingGet()
                .stream().map(Notification::getObjectId).sorted().collect(java.util.stream.Collectors.toList());
    }

    private Map<String, Object> userPrivate() {
        // Reads the userPrivate document with Source.DEFAULT and polls for up to 2 s; getResult
        // throws if the read failed.
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("userPrivate").document(uid)
                .get(Source.DEFAULT);
        waitFor(task::isComplete, 2000);
        return task.getResult().getData();
    }
}
