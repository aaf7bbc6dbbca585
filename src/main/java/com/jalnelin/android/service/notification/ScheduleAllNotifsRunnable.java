/*
 * Loads every tracked habit from the database on an I/O thread, then, back on the Android main
 * thread, asks the shared scheduler to set a daily notification for each habit. Calling run only
 * starts the query and returns; the scheduling happens later, once the list arrives.
 */
package com.jalnelin.android.service.notification;

import android.content.Context;

import com.jalnelin.android.database.entity.TrackedHabit;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.infra.scheduler.JalneLinScheduler;
import com.jalnelin.android.repository.RepositoryFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Schedule all the notifications of all the tracked habits.
 */
public class ScheduleAllNotifsRunnable implements Runnable {

    private final Context context;

    public ScheduleAllNotifsRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        RoomDAOFactory.getTrackedHabitOperations(RepositoryFactory.getTrackedHabitDAO(context)).getTrackedHabitDAO().getTrackedHabits()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TrackedHabit>>() {
                    @Override
                    public void accept(List<TrackedHabit> trackedHabits) {
                        for (TrackedHabit trackedHabit : trackedHabits) {
                            // Each habit's push flag is passed along instead of filtering here, so
                            // habits with push turned off still reach the scheduler; an empty list
                            // schedules nothing.
                            JalneLinScheduler.getInstance().setDailyNotificationForHabit(context, trackedHabit.getPushHour(), trackedHabit.getPushMinute(), trackedHabit.getId(), trackedHabit.getPushIsOn(), trackedHabit.getPushFrequency());
                        }
                    }
                });
    }
}
