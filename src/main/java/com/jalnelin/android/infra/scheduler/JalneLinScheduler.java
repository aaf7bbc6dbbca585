/*
 * Schedules app work in two ways. Promo code requests run on a private single-thread executor,
 * while notification alarms are registered with AlarmManager as broadcasts to
 * NotificationEventsReceiver. Each alarm is identified by an action name and a request code. Quote
 * and habit alarms repeat from the next occurrence of a given hour and minute, or are cancelled
 * when push is off; the trial alarm fires once. Building the same PendingIntent again with
 * FLAG_UPDATE_CURRENT makes AlarmManager replace the earlier alarm instead of adding a second one.
 */
package com.jalnelin.android.infra.scheduler;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.jalnelin.android.application.NotificationEventsReceiver;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.model.action.Action;
import com.jalnelin.android.model.time.Time;
import com.jalnelin.android.service.promo_code.PromoCodeRequestListener;
import com.jalnelin.android.service.promo_code.PromoCodeRunnable;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JalneLinScheduler {

    /**
     * Base tag for habit push notifications; a habit id is appended after a dash.
     */
    private static final String PUSH_NOTIFICATION = "push-notification";

    private static JalneLinScheduler instance;
    /**
     * One worker thread, so promo code runnables run in submission order and never at the same
     * time.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    private JalneLinScheduler() {
    }

    /**
     * Lazily creates the single instance on first call; every later call returns the same object
     * and executor.
     */
    public static JalneLinScheduler getInstance() {
        if (instance == null) {
            instance = new JalneLinScheduler();
        }
        return instance;
    }

    /**
     * Returns at once; PromoCodeRunnable runs later on the executor thread.
     */
    public void schedulePromoCodeRequest(Context context, String promoCode, PromoCodeRequestListener promoCodeRequestListener) {
        PromoCodeRunnable promoCodeRunnable = new PromoCodeRunnable(context, promoCode, promoCodeRequestListener);
        executorService.execute(promoCodeRunnable);
    }

    /**
     * Does nothing at all, neither scheduling nor cancelling, unless POST_NOTIFICATIONS is
     * granted.
     */
    public void setDailyNotificationForQuotes(Context context, int hour, int minute, boolean isPushOn, long alarmFrequencyMillis) {
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // Fixed request code 20000 and the QUOTES_NOTIFICATION action identify the one quote
            // alarm, so the same PendingIntent is matched both when replacing and when cancelling.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 20000, new Intent(context, NotificationEventsReceiver.class).setAction(Action.QUOTES_NOTIFICATION.name()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (isPushOn) {
                Calendar calendar;
                // Starts today only if the target time is still ahead: at 09:15 with a target of
                // 09:30 it starts today, and at 09:30 exactly or later it starts tomorrow.
                if (Time.getActualHour() < hour || (Time.getActualHour() == hour && Time.getActualMinute() < minute)) {
                    calendar = Time.calendarToHourToday(hour, minute);
                } else {
                    calendar = Time.calendarToHourTomorrow(hour, minute);
                }

                // A start time that is not positive is logged as an error and no alarm is set.
                if (calendar.getTimeInMillis() > 0) {
                    // The interval is used as given, with no daily minimum, unlike the habit
                    // alarm.
                    getAlarmManger(context).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmFrequencyMillis, pendingIntent);
                    EventLogger.debugInfoLog("Quote notification scheduler was enabled.");
                } else {
                    EventLogger.logError(new RuntimeException("Daily notification schedule failure. Start time is less then zero"));
                }
            } else {
                cancelAlarm(context, pendingIntent);
            }
        }
    }

    /**
     * Unlike the quote alarm, this makes no notification permission check before scheduling or
     * cancelling.
     */
    public void setDailyNotificationForHabit(Context context, int hour, int minute, String habitId, boolean isPushOn, long alarmFrequencyMillis) {
        // For habit "42" the tag becomes "push-notification-42"; a null habit keeps the plain tag
        // and sends an empty habit id extra.
        String pushNotification = PUSH_NOTIFICATION;
        String habitIdForAlarm = "";
        if (habitId != null) {
            pushNotification += "-" + habitId;
            habitIdForAlarm = habitId;
        }
        Intent gotoService = new Intent(context, NotificationEventsReceiver.class).setAction(Action.SEND_DAILY_FOCUS_NOTIFICATION.name()).putExtra("extra.habit.id", habitIdForAlarm).putExtra("extra.push.tag", pushNotification);
        // Without a habit id there is no number to use as the request code
        int requestCode = habitIdForAlarm.isEmpty() ? 0 : Long.valueOf(habitIdForAlarm).intValue();
        // The habit id must parse as a long: "42" gives request code 42, so each habit has its own
        // alarm slot, and intValue keeps only the low 32 bits of larger ids. A non-numeric id
        // throws NumberFormatException.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, gotoService, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (isPushOn) {
            Calendar calendar;
            if (Time.getActualHour() < hour || (Time.getActualHour() == hour && Time.getActualMinute() < minute)) {
                calendar = Time.calendarToHourToday(hour, minute);
            } else {
                calendar = Time.calendarToHourTomorrow(hour, minute);
            }

            if (calendar.getTimeInMillis() > 0) {
                // The interval has a floor of one day: an hour still repeats daily, while two days
                // stays two days.
                getAlarmManger(context).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), Math.max(alarmFrequencyMillis, AlarmManager.INTERVAL_DAY), pendingIntent);
                String log = "Daily notification scheduler was enabled. TAG: " + pushNotification;
                if (!habitIdForAlarm.isEmpty()) {
                    log = "Daily notification per habit scheduler was enabled. TAG: " + pushNotification;
                }

                EventLogger.debugInfoLog(log);
            } else {
                EventLogger.logError(new RuntimeException("Daily notification schedule failure. Start time is less then zero"));
            }
        } else {
            cancelAlarm(context, pendingIntent);
        }
    }

    public void setPushNotificationForTrialExpiration(Context context) {
        Intent gotoService = new Intent(context, NotificationEventsReceiver.class).setAction(Action.TRIAL_EXPIRATION.name());
        // Request code 30000 with TRIAL_EXPIRATION keeps this alarm apart from the quote and habit
        // alarms; calling again replaces the pending one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 30000, gotoService, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        long dateToSet = Time.getMidnightDaysInFuture(5);
        // One-shot alarm at the midnight that Time computes five days ahead; AlarmManager.set may
        // deliver it later than requested.
        getAlarmManger(context).set(AlarmManager.RTC_WAKEUP, dateToSet, pendingIntent);
    }

    /**
     * Cancels the registered alarm and then the PendingIntent itself, so a later getBroadcast
     * builds a fresh one.
     */
    private void cancelAlarm(Context context, PendingIntent pendingIntent) {
        AlarmManager alarmManager = getAlarmManger(context);
        alarmManager.cancel(pendingIntent);

        pendingIntent.cancel();
    }

    private AlarmManager getAlarmManger(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

}
