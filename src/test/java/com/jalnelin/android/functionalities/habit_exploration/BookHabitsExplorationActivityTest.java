/*
 * Robolectric tests of BookHabitsExplorationActivity, opened on a single habit as the book
 * details' Act button does. The first test follows one habit through adding it to the daily focus
 * via AddDailyFocusActivity, setting its reminder time and alarm, and removing it again. It checks
 * the Room reminder row, the userPrivate habits map in Firestore and the AlarmManager after each
 * step. The second test covers the purchase check for a locked habit, first without and then with
 * a premium entitlement. Room is cleared and a reader is signed in before each test.
 */
package com.jalnelin.android.functionalities.habit_exploration;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.SignedInReader;
import com.jalnelin.android.database.AppDatabase;
import com.jalnelin.android.database.entity.Notification;
import com.jalnelin.android.functionalities.daily_focus.ui.AddDailyFocusActivity;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.functionalities.user.PurchasePageActivity;
import com.jalnelin.android.model.time.Time;
import com.revenuecat.purchases.Purchases;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BookHabitsExplorationActivityTest {

    private String uid;
    private Application app;

    @Before
    public void setUp() {
        JobTestSupport.resetStandIns();
        app = ApplicationProvider.getApplicationContext();
        AppDatabase.getInMemoryDatabase(app).clearAllTables();
        // SignedInReader.signIn returns the uid whose userPrivate document the tests read and
        // rewrite.
        uid = SignedInReader.signIn();
    }

    /**
     * The habit is shown; its add button opens AddDailyFocusActivity, whose time picker saves the
     * daily-focus order and a reminder row; the pager's reminder screen then changes that row and
     * schedules the habit's alarm; its delete button takes the habit out again.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void habitAddedToDailyFocusWithAScheduledReminder() {
        BookHabitsExplorationActivity habits = open("1001");
        // The habit's views appear asynchronously, so the test waits until the title exists and
        // the add button is on screen.
        waitFor(() -> habits.findViewById(R.id.habitTopTitle) != null
                && habits.findViewById(R.id.create_habit).isShown(), 5000);
        assertEquals("One tiny step", ((TextView) habits.findViewById(R.id.habitTopTitle)).getText().toString());
        assertEquals("1 of 1", ((TextView) habits.findViewById(R.id.topBarTitle)).getText().toString());

        habits.findViewById(R.id.create_habit).performClick();
        // The pager's add request is only recorded, so the test builds AddDailyFocusActivity
        // itself from the captured intent.
        Intent add = shadowOf(habits).getNextStartedActivityForResult().intent;
        assertEquals("1001", add.getStringExtra("EXTRA_HABIT_ID"));
        AddDailyFocusActivity addActivity =
                Robolectric.buildActivity(AddDailyFocusActivity.class, add).setup().get();
        // AddDailyFocusActivity shows its time picker on creation; confirming 7:00 saves the
        // reminder and the order.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for both the reminder row and the activity the add screen starts after
        // saving.
        waitFor(() -> reminder() != null && shadowOf(addActivity).getNextStartedActivity() != null, 5000);
        assertEquals(7, reminder().getPushHour());
        Map<String, Object> habit = (Map<String, Object>) ((Map<String, Object>) userPrivate().get("habits")).get("1001");
        // The first habit added to the daily focus gets order 1.
        assertEquals(1L, ((Number) habit.get("order")).longValue());
        assertEquals(Activity.RESULT_OK, shadowOf(addActivity).getResultCode());

        // Back on the habit: it is in the daily focus now, so its reminder button opens the reminder screen.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Delivers RESULT_OK to the pager as if the add screen had returned, so the pager treats
        // the habit as being in the daily focus.
        shadowOf(habits).receiveResult(add, Activity.RESULT_OK, null);
        habits.findViewById(R.id.notification_button).performClick();
        idle(200);
        TimePicker time = habits.findViewById(R.id.time_picker);
        // The picker first shows the saved hour, 7, before the time is changed to 21:30.
        waitFor(() -> time.getHour() == 7, 5000);
        time.setHour(21);
        time.setMinute(30);
        habits.findViewById(R.id.continue_button).performClick();

        waitFor(() -> reminder().getPushHour() == 21, 5000);
        Notification row = reminder();
        assertEquals(30, row.getPushMinute());
        assertTrue(row.getPushIsOn());
        // A push frequency of one day matches the daily repeat interval of the alarm checked
        // below.
        assertEquals(Time.ONE_DAY, row.getPushFrequency());
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        // One habit in the daily focus gives exactly one scheduled alarm.
        assertEquals(1, alarms.size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).getIntervalMs());
        // The alarm's pending intent carries the habit id the reminder belongs to.
        Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertEquals("1001", fired.getStringExtra("extra.habit.id"));

        // Removing it from the daily focus drops its order and its reminder row.
        habits.onBackPressed();
        // Back returns from the reminder screen to the habit page, where the delete button shows.
        waitFor(() -> habits.findViewById(R.id.delete_button).isShown(), 5000);
        habits.findViewById(R.id.delete_button).performClick();
        waitFor(() -> reminder() == null, 5000);
        habit = (Map<String, Object>) ((Map<String, Object>) userPrivate().get("habits")).get("1001");
        // The habit's entry stays in the map but its order is gone, together with its reminder
        // row.
        assertEquals(null, habit.get("order"));
        // Deleting ends by starting MainUserActivity.
        assertEquals(MainUserActivity.class.getName(),
                shadowOf(habits).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The pager keeps the purchase check: a paid book's habit, once the user's one free book is taken,
     * opens the purchase page and closes; a premium user reads it.
     */
    @Test
    public void lockedHabitOpensThePurchasePageUnlessPremium() {
        Map<String, Object> data = userPrivate();
        // Marks book 303 as already unlocked, which uses up the user's one free book, so habit
        // 1003 in a paid book is locked.
        data.put("books", Map.of("303", Map.of("isFavorite", false, "unlockedAt", 1L)));
        // The whole document is written back with the added books map, and the short idle lets the
        // write land.
        FirebaseFirestore.getInstance().collection("userPrivate").document(uid).set(data);
        idle(100);

        BookHabitsExplorationActivity locked = open("1003");
        // The locked habit starts the purchase page and finishes the pager.
        waitFor(locked::isFinishing, 5000);
        assertEquals(PurchasePageActivity.class.getName(),
                shadowOf(locked).getNextStartedActivity().getComponent().getClassName());

        // Granting the "pro" entitlement under the yearly subscription name makes the user premium
        // for the second open.
        Purchases.grantEntitlementForTest("pro", app.getString(R.string.subscriptionYearName));
        BookHabitsExplorationActivity premium = open("1003");
        waitFor(() -> premium.findViewById(R.id.habitTopTitle) != null, 5000);
        assertEquals("Focus block", ((TextView) premium.findViewById(R.id.habitTopTitle)).getText().toString());
        assertFalse(premium.isFinishing());
    }

    /** Opens the pager on one habit, as the book details' Act button does. */
    private BookHabitsExplorationActivity open(String habitId) {
        Intent intent = new Intent(app, BookHabitsExplorationActivity.class)
                .putExtra(BookHabitsExplorationActivity.EXTRA_HABIT_ID_ARRAY, new String[] {habitId})
                .putExtra(BookHabitsExplorationActivity.EXTRA_SWAP_TO_HABIT_ID, habitId);
        return Robolectric.buildActivity(BookHabitsExplorationActivity.class, intent).setup().get();
    }

    private Notification reminder() {
        // Reads reminder rows of type 1 and asserts there is at most one. Returns null when there
        // are none.
        List<Notification> rows = AppDatabase.getInMemoryDatabase(app).notificationDAO().getNotifications(1)
                .subscribeOn(Schedulers.io()).blockingGet();
        assertTrue(rows.size() <= 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Map<String, Object> userPrivate() {
        // Same read as in the daily focus test: Source.DEFAULT, polled for up to 2 s.
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("userPrivate").document(uid)
                .get(Source.DEFAULT);
        waitFor(task::isComplete, 2000);
        return task.getResult().getData();
    }
}
