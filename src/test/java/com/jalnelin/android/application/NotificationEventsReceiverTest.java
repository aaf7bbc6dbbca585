package com.jalnelin.android.application;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.database.AppDatabase;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.functionalities.deep_link_resolver.ui.DeepLinkingResolverActivity;
import com.jalnelin.android.infra.scheduler.JalneLinScheduler;
import com.jalnelin.android.repository.RepositoryFactory;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationEventsReceiverTest {

    /** A 1x1 PNG: the book cover, as a local file so that Glide can load it here. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private Context context;

    @Before
    public void setUp() throws IOException {
        JobTestSupport.resetStandIns();
        context = ApplicationProvider.getApplicationContext();
        AppDatabase.getInMemoryDatabase(context).clearAllTables();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("reader@example.com", "secret12");
        File cover = new File(context.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        FirebaseFirestore.loadSeed("{\"books\":{\"222\":{\"title\":\"Essentials\",\"author\":\"A\","
                + "\"fullCoverUrl\":\"" + android.net.Uri.fromFile(cover) + "\",\"habits\":[\"1001\"],\"chapters\":{},"
                + "\"statistics\":{\"usersPractising\":1,\"actions\":1},\"audiobookData\":{}}},"
                + "\"habit\":{\"1001\":{\"bookId\":\"222\",\"title\":\"One tiny step\"}}}");
    }

    /** J22: the habit reminder alarm posts a notification that opens the deep-link resolver; none while the reminder is off. */
    @Test
    public void habitReminderPostsNotificationOpeningDeepLinkOnlyWhenOn() throws Exception {
        JalneLinScheduler.getInstance().setDailyNotificationForHabit(context, 9, 0, "1001", true, AlarmManager.INTERVAL_DAY);
        PendingIntent alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The reminder row is there but off.
        RoomDAOFactory.getNotificationOperations(RepositoryFactory.getNotificationDAO(context)).getNotificationDAO()
                .insert(new com.jalnelin.android.database.entity.Notification(null, 1, 1001, 0, 9, 0, false))
                .subscribeOn(Schedulers.io()).blockingGet();
        alarm.send();
        idle(2000);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        RoomDAOFactory.getNotificationOperations(RepositoryFactory.getNotificationDAO(context)).getNotificationDAO()
                .updateNotificationValue(1, 1001, 0, 9, 0, true).subscribeOn(Schedulers.io()).blockingGet();
        alarm.send();
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1, 10000);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("One tiny step", shadowOf(notification).getContentText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntents()[0];
        assertEquals(DeepLinkingResolverActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("/dailyfocus", open.getData().getPath());
    }
}
