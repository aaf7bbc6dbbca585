/*
 * Robolectric tests of the app's scheduled notifications. Each test schedules an alarm through
 * JalneLinScheduler, sends its PendingIntent by hand, and runs the main looper until
 * NotificationManager holds the result. It then checks the text and where a tap leads. setUp gives
 * each test an emptied database, a signed-in user, and book 222 with habit 1001 whose cover is a
 * local file. The helper opened follows a notification's content intent through
 * DeepLinkingResolverActivity to the MainUserActivity intent it starts.
 */
package com.jalnelin.android.application;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.database.AppDatabase;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.functionalities.deep_link_resolver.ui.DeepLinkingResolverActivity;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.infra.scheduler.JalneLinScheduler;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.utils.MainUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs on the JVM under Robolectric. The shadowOf calls read scheduled alarms, posted
 * notifications, dialogs and started activities from Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationEventsReceiverTest {

    /** A 1x1 PNG: the book cover, as a local file so that Glide can load it here. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * The application context, set in setUp and used by both tests.
     */
    private Context context;

    @Before
    public void setUp() throws IOException {
        // Clears the static Firestore data, accounts and entitlements so nothing from another test
        // leaks in.
        JobTestSupport.resetStandIns();
        context = ApplicationProvider.getApplicationContext();
        // Empties every table so that rows such as a notification row from another test can't
        // change what the alarms find.
        AppDatabase.getInMemoryDatabase(context).clearAllTables();
        // Signs a user in. The second test keys its userPrivate seed on this user's uid.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("reader@example.com", "secret12");
        // The cover is written to the cache dir so that fullCoverUrl can be a file Uri, loadable
        // with no network.
        File cover = new File(context.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        // Habit 1001 is titled "One tiny step", which is the text the habit reminder is expected
        // to show.
        FirebaseFirestore.loadSeed("{\"books\":{\"222\":{\"title\":\"Essentials\",\"author\":\"A\","
                + "\"fullCoverUrl\":\"" + android.net.Uri.fromFile(cover) + "\",\"habits\":[\"1001\"],\"chapters\":{},"
                + "\"statistics\":{\"usersPractising\":1,\"actions\":1},\"audiobookData\":{}}},"
                + "\"habit\":{\"1001\":{\"bookId\":\"222\",\"title\":\"One tiny step\"}}}");
    }

    /** The habit reminder alarm posts a notification that opens the deep-link resolver; none while the reminder is off. */
    @Test
    public void habitReminderPostsNotificationOpeningDeepLinkOnlyWhenOn() throws Exception {
        // Schedules the reminder for habit 1001 with a one-day interval. Its PendingIntent is kept
        // and sent by hand, so the real trigger time doesn't matter.
        JalneLinScheduler.getInstance().setDailyNotificationForHabit(context, 9, 0, "1001", true, AlarmManager.INTERVAL_DAY);
        PendingIntent alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The reminder row is there but off.
        RoomDAOFactory.getNotificationOperations(RepositoryFactory.getNotificationDAO(context)).getNotificationDAO()
                .insert(new com.jalnelin.android.database.entity.Notification(null, 1, 1001, 0, 9, 0, false))
                .subscribeOn(Schedulers.io()).blockingGet();
        // Fires the alarm as AlarmManager would.
        alarm.send();
        // Idles for a fixed 2 s rather than calling waitFor, because the expected outcome is no
        // notification and there is no condition to wait on.
        idle(2000);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // Sets the same row's last flag to true, then sends the very same PendingIntent again.
        RoomDAOFactory.getNotificationOperations(RepositoryFactory.getNotificationDAO(context)).getNotificationDAO()
                .updateNotificationValue(1, 1001, 0, 9, 0, true).subscribeOn(Schedulers.io()).blockingGet();
        alarm.send();
        // waitFor keeps running the looper and pausing briefly, so work handed off by the receiver
        // can finish within the 10 s.
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1, 10000);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("One tiny step", shadowOf(notification).getContentText().toString());
        // getSavedIntents exposes the intent wrapped in the PendingIntent without sending it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntents()[0];
        assertEquals(DeepLinkingResolverActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("/dailyfocus", open.getData().getPath());
    }

    /**
     * Push settings and quote and trial alarms: the highlights tab's switch, time and interval set the quote
     * alarm; it posts a saved highlight, the trial-expiry alarm posts its notice, and each opens its screen.
     */
    @Test
    public void quotePushSettingsAndTrialAlarmPostNotificationsOpeningTheirScreens() throws Exception {
        // Grants the runtime permission that Android 13 and later require for posting
        // notifications.
        shadowOf((Application) context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // One saved highlight, "Alpha" from book 222, which the quote push is expected to show.
        FirebaseFirestore.loadSeed("{\"userPrivate\":{\"" + FirebaseAuth.getInstance().getUid() + "\":{\"onboardingStatus\":\"Done\","
                + "\"chosenCategories\":[\"a\",\"b\",\"c\"],\"quotes\":{\"1\":{\"createdAt\":1,\"order\":1,"
                + "\"content\":\"Alpha\",\"bookId\":\"222\",\"color\":\"Yellow\"}}}}}");
        // setup() takes the activity through create, start and resume, and makes it visible.
        MainUserActivity main = Robolectric.buildActivity(MainUserActivity.class,
                new Intent(context, MainUserActivity.class)).setup().get();
        ((View) main.findViewById(R.id.hsQuotesButtonImageView).getParent()).performClick();
        // Lets the highlights tab open before its controls are looked up.
        idle(500);
        View pushSwitch = main.findViewById(R.id.push_quote_switch);
        // The first click turns quote pushes on; the same switch is clicked again later to turn
        // them off.
        pushSwitch.performClick();
        main.findViewById(R.id.quote_push_time).performClick();
        // The time picker opened by the click, set to 21:30 and confirmed.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) main.findViewById(R.id.time_interval)).setSelection(4); // "weekly"
        // Runs the looper so the spinner's selection and any rescheduling take effect.
        idle(200);

        assertEquals("21:30", ((TextView) main.findViewById(R.id.quote_push_time)).getText().toString());
        assertTrue(MainUtils.isPushForQuotes(context));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Exactly one alarm after the switch, time and interval changes, so each change must
        // replace the quote alarm rather than add another.
        assertEquals(1, scheduled.size());
        // Spinner index 4 must give a week: 7 × 86 400 000 = 604 800 000 ms.
        assertEquals(AlarmManager.INTERVAL_DAY * 7, scheduled.get(0).getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The first trigger must lie ahead by at most a day plus an hour. For example, at 22:00
        // the next 21:30 is 23.5 h away, and at 20:00 it is 1.5 h away.
        long ahead = at.getTimeInMillis() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY + AlarmManager.INTERVAL_HOUR); // today, else tomorrow

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fires the quote alarm directly.
        scheduled.get(0).operation.send();
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1, 10000);
        Notification quote = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Alpha", shadowOf(quote).getContentText().toString());
        // A tap must end in the main screen opened on the quotes view.
        assertTrue(opened(quote).getBooleanExtra(MainUserActivity.EXTRA_OPEN_QUOTES, false));

        // Switching pushes off cancels the quote alarm.
        pushSwitch.performClick();
        // Checked right after the click with no idling, so the cancel has to happen synchronously.
        assertEquals(0, alarms.getScheduledAlarms().size());

        // The quote alarm was cancelled, so the next scheduled alarm is taken to be the trial
        // alarm added here.
        JalneLinScheduler.getInstance().setPushNotificationForTrialExpiration(context);
        alarms.getNextScheduledAlarm().operation.send();
        // Waits for two notifications because the quote notification is still posted.
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 2, 10000);
        // Found by tag and id rather than by list index, since two notifications are posted.
        Notification trial = shadowOf(manager).getNotification("trial_expiration.notif.tag",
                NotificationEventsReceiver.TRIAL_EXPIRATION_NOTIFICATION_ID);
        assertEquals(context.getString(R.string.trial_expiration_title), shadowOf(trial).getContentTitle().toString());
        assertTrue(opened(trial).getBooleanExtra(MainUserActivity.EXTRA_OPEN_SHOW_PLANS, false));
    }

    /** Opens the notification's link in the deep-link resolver and returns the intent it starts. */
    private static Intent opened(Notification notification) {
        // The first intent saved in the content PendingIntent, which is what a tap would start.
        Intent open = shadowOf(notification.contentIntent).getSavedIntents()[0];
        assertEquals(DeepLinkingResolverActivity.class.getName(), open.getComponent().getClassName());
        // Runs the resolver with that intent, as a tap would.
        Activity resolver = Robolectric.buildActivity(DeepLinkingResolverActivity.class, open).setup().get();
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the started intent. The helper polls up to 5 s
        // for the resolver to start its next activity.
        waitFor(() -> (next[0] = shadowOf(resolver).getNextStartedActivity()) != null, 5000);
        assertEquals(MainUserActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
