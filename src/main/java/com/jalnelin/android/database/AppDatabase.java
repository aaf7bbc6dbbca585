package com.jalnelin.android.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalnelin.android.database.DAO.NotificationDAO;
import com.jalnelin.android.database.entity.Notification;

/**
 * The app's Room database: the notification table. One instance per process; queries may run on
 * the main thread.
 */
@Database(entities = {Notification.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract NotificationDAO notificationDAO();

    public static synchronized AppDatabase getInMemoryDatabase(Context context) {
        if (instance == null) {
            instance = Room.inMemoryDatabaseBuilder(context.getApplicationContext(), AppDatabase.class)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
