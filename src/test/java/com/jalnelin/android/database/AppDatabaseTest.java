/*
 * Checks that deleting notification rows by habit id removes only the daily focus reminder of that
 * habit. Other habits' reminders and the same habit's evaluation reminder are left in place. Rows
 * are written through NotificationDAO, deleted through the operations object that RoomDAOFactory
 * builds around the same DAO, then read back through the DAO.
 */
package com.jalnelin.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.database.DAO.NotificationDAO;
import com.jalnelin.android.database.entity.Notification;
import com.jalnelin.android.database.operations.NotificationOperations;
import com.jalnelin.android.database.operations.RoomDAOFactory;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void removingOneHabitsReminderKeepsTheOthers() {
        NotificationDAO dao = AppDatabase.getInMemoryDatabase(ApplicationProvider.getApplicationContext()).notificationDAO();
        // Clears the table so the final count of focus rows sees only the three rows inserted
        // here.
        dao.deleteAll();
        int focus = NotificationOperations.DAILY_FOCUS_NOTIFICATION;
        int evaluation = NotificationOperations.EVALUATION_REMINDER_NOTIFICATION;
        // Each blockingGet finishes its insert before the next step, so all three rows exist
        // before the delete runs.
        dao.insert(new Notification(null, focus, 1001L, 1L, 8, 30, true)).blockingGet();
        dao.insert(new Notification(null, focus, 1002L, 1L, 9, 0, true)).blockingGet();
        dao.insert(new Notification(null, evaluation, 1001L, 7L, 20, 0, true)).blockingGet();

        // The delete is not blocked on, so the next line polls for up to 5000 ms until the focus
        // row of habit 1001 is gone.
        RoomDAOFactory.getNotificationOperations(dao).deleteByHabitId(Collections.singletonList(1001L));

        JobTestSupport.waitFor(() -> dao.getNotification(focus, 1001L).blockingGet() == null, 5000);
        // Habit 1002's focus row keeps push hour 9 and habit 1001's evaluation row keeps 20, so
        // exactly one focus row remains.
        assertEquals(9, dao.getNotification(focus, 1002L).blockingGet().getPushHour());
        assertEquals(20, dao.getNotification(evaluation, 1001L).blockingGet().getPushHour());
        assertEquals(1, dao.getNotifications(focus).blockingGet().size());
    }
}
