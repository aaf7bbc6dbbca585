/*
 * Each call builds a new repository over a named private SharedPreferences file, so callers share
 * stored data only through file names. Notification access and clearing go through the Room
 * database instead.
 */
package com.jalnelin.android.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnelin.android.database.AppDatabase;
import com.jalnelin.android.database.DAO.NotificationDAO;
import com.jalnelin.android.model.rate.AppRateRepository;
import com.jalnelin.android.model.repository.UserRepository;
import com.jalnelin.android.model.swipe_dialog.SwipeDialogRepository;

public class RepositoryFactory {
    public static UserRepository getUserRepository(Context context) {
        // This file name is also used by getUserSettingsRepository, so both repositories read and
        // write the same key space.
        SharedPreferences sharedPreferences = context.getSharedPreferences("USER_SETTINGS", Context.MODE_PRIVATE);
        return new UserRepositoryImpl(sharedPreferences);
    }

    public static AppRateRepository getAppRateRepository(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_RATE_SETTINGS", Context.MODE_PRIVATE);
        return new AppRateRepositoryImpl(sharedPreferences);
    }

    public static UserSettingsRepository getUserSettingsRepository(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("USER_SETTINGS", Context.MODE_PRIVATE);
        return new UserSettingsRepository(sharedPreferences);
    }

    public static JalneLinRepository getJalneLinRepository(Context context) {
        // JalneLinRepository.clearAll therefore wipes only this file, not the user or rating
        // settings.
        SharedPreferences sharedPreferences = context.getSharedPreferences("HABIT_REPOSITORY", Context.MODE_PRIVATE);
        return new JalneLinRepository(sharedPreferences);
    }

    public static SwipeDialogRepository getSwipeDialogRepository(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SWIPE_DIALOG_SETTINGS", Context.MODE_PRIVATE);
        return new SwipeDialogRepositoryImpl(sharedPreferences);
    }

    public static NotificationDAO getNotificationDAO(Context context) {
        return getRoomDatabase(context).notificationDAO();
    }

    private static AppDatabase getRoomDatabase(Context context) {
        return AppDatabase.getInMemoryDatabase(context);
    }

    public static void clearDatabase(Context context)
    {
        // Room's clearAllTables refuses to run on the main thread, so callers must invoke this
        // from a background thread.
        getRoomDatabase(context).clearAllTables();
    }
}
