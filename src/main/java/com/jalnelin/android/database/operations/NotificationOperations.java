/*
 * Wraps a NotificationDAO with RxJava helpers for notifications. Inserts come back as a
 * Completable that the caller must subscribe to and schedule. Deletion subscribes itself, runs on
 * the io scheduler and only logs failures.
 */
package com.jalnelin.android.database.operations;

import android.util.Log;

import com.jalnelin.android.database.DAO.NotificationDAO;
import com.jalnelin.android.database.entity.Notification;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NotificationOperations {
    private final String NOTIFICATION_OPERATIONS = "NOTIFICATION_OPERATIONS";
    private final NotificationDAO mNotificationDAO;
    /**
     * Notification type codes handed to the DAO; deleteByHabitId only ever passes
     * DAILY_FOCUS_NOTIFICATION.
     */
    public static final int DAILY_FOCUS_NOTIFICATION = 1;
    public static final int EVALUATION_REMINDER_NOTIFICATION = 2;

    NotificationOperations(NotificationDAO notificationDAO) {
        mNotificationDAO = notificationDAO;
    }

    public NotificationDAO getNotificationDAO() {
        return mNotificationDAO;
    }

    public Completable insertNotification(final Notification notification) {
        // blockingGet waits inside the action for the DAO's insert result, so the Completable
        // completes only after the insert finishes; nothing runs until someone subscribes.
        return Completable.fromAction(() -> mNotificationDAO.insert(notification).blockingGet());
    }

    public void deleteByHabitId(List<Long> idList) {
        Completable.fromAction(() -> {
            // The type argument is fixed to DAILY_FOCUS_NOTIFICATION, so this method never reaches
            // EVALUATION_REMINDER_NOTIFICATION entries.
            mNotificationDAO.deleteById(DAILY_FOCUS_NOTIFICATION, idList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors stop here with a log line under this tag; the caller returns void
                        // and is never told.
                        Log.e(NOTIFICATION_OPERATIONS, "deleteByHabitId", e);
                    }
                });
    }
}
