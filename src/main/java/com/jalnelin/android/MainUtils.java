/*
 * Keeps app settings in two private SharedPreferences files: "user_auth_data" holds the quote
 * notification settings, and APP_DATA holds reload flags, theme, counters, book ids, trial
 * eligibility and audio speed. Setters write with apply(), so later reads in the same process see
 * the new value at once. Setting the quote push flag, minute or interval also re-registers the
 * daily notification with JalneLinScheduler, using the other values read back from preferences.
 * Most getters return a fixed default when the context is null or the key is unset. The
 * SHOW_SETTINGS flag is one-shot: needShowSetting reads it and then removes it.
 */
package com.jalnelin.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnelin.android.activity.habit_summary.Theme;
import com.jalnelin.android.infra.scheduler.JalneLinScheduler;
import com.jalnelin.android.model.repository.UserRepository;
import com.jalnelin.android.model.time.Time;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Class contains utils method in one place and for usage from different places
 */
public class MainUtils {

    /**
     * Name of the preferences file shared by every setting except the quote notification ones.
     */
    private static final String APP_DATA = "APP_DATA";

    /**
     * Transposes the lists: element j of each list is added to result row j, in argument order.
     * Lists may differ in length, so row j only holds elements from lists longer than j. For
     * example, zip([1,2,3],[4,5]) gives [[1,4],[2,5],[3]]. No lists, or only empty ones, give an
     * empty result.
     */
    public static <T> List<List<T>> zip(List<T>... lists) {
        List<List<T>> result = new ArrayList<>();
        for (List<T> list : lists) {
            int size = list.size();
            for (int j = 0; j < size; j++) {
                List<T> item;
                // Row j is created by the first list that reaches index j; later lists append to
                // that row.
                if (j >= result.size()) {
                    item = new ArrayList<>();
                    result.add(item);
                } else {
                    item = result.get(j);
                }
                item.add(list.get(j));
            }
        }
        return result;
    }

    /**
     * Stores the flag, then reschedules with the stored hour, minute and interval and passes
     * isPush to the scheduler. A null context does nothing, including no scheduler call.
     */
    public static void setPushForQuotes(Context context, boolean isPush) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, "user_auth_data");
            preferences.edit().putBoolean("PUSH_FOR_QUOTES", isPush).apply();
            // Hour, minute and interval are read back from the same file: unset values fall back
            // to 8, 0 and Time.ONE_DAY.
            JalneLinScheduler.getInstance().setDailyNotificationForQuotes(context, getPushHourForQuotes(context),
                    getPushMinuteForQuotes(context), isPush, getPushIntervalForQuotes(context));
        }
    }

    /**
     * Only stores the hour and does not reschedule. The new hour takes effect when the flag,
     * minute or interval setter next runs. When changing both hour and minute, set the hour first,
     * because setPushMinuteForQuotes reads the stored hour.
     */
    public static void setPushHourForQuotes(Context context, int hourOfDay) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, "user_auth_data");
            preferences.edit().putInt("PUSH_HOUR_FOR_QUOTES", hourOfDay).apply();
        }
    }

    public static void setPushMinuteForQuotes(Context context, int minute) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, "user_auth_data");
            preferences.edit().putInt("PUSH_MINUTE_FOR_QUOTES", minute).apply();
            // The new minute is passed directly, while the hour, flag and interval come from
            // preferences.
            JalneLinScheduler.getInstance().setDailyNotificationForQuotes(context, getPushHourForQuotes(context),
                    minute, isPushForQuotes(context), getPushIntervalForQuotes(context));
        }
    }

    /**
     * Push is off when the key is unset or the context is null.
     */
    public static boolean isPushForQuotes(Context context) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, "user_auth_data");
            return preferences.getBoolean("PUSH_FOR_QUOTES", false);
        }
        return false;
    }

    /**
     * With the minute default of 0, an unset time means 08:00.
     */
    public static int getPushHourForQuotes(Context context) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, "user_auth_data");
            return preferences.getInt("PUSH_HOUR_FOR_QUOTES", 8);
        }
        return 8;
    }

    public static int getPushMinuteForQuotes(Context context) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, "user_auth_data");
            return preferences.getInt("PUSH_MINUTE_FOR_QUOTES", 0);
        }
        return 0;
    }

    /**
     * Stores the interval and reschedules with the stored hour, minute and flag plus the new
     * interval.
     */
    public static void setPushIntervalForQuotes(Context context, long interval) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, "user_auth_data");
            preferences.edit().putLong("PUSH_INTERVAL_FOR_QUOTES", interval).apply();
            JalneLinScheduler.getInstance().setDailyNotificationForQuotes(context,
                    getPushHourForQuotes(context), getPushMinuteForQuotes(context), isPushForQuotes(context), interval);
        }
    }

    public static long getPushIntervalForQuotes(Context context) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, "user_auth_data");
            return preferences.getLong("PUSH_INTERVAL_FOR_QUOTES", Time.ONE_DAY);
        }
        return Time.ONE_DAY;
    }

    /**
     * Each NEED_RELOAD_* flag stays as written until a setter changes it. Reading it never clears
     * it, unlike needShowSetting.
     */
    public static void setNeedReloadExploreFragment(Context context, boolean needReload) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            preferences.edit().putBoolean("NEED_RELOAD_EXPLORE", needReload).apply();
        }
    }

    public static boolean needReloadExploreFragment(Context context) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            return preferences.getBoolean("NEED_RELOAD_EXPLORE", false);
        }
        // A null context returns true, the opposite of the unset default false, so callers without
        // a context treat the fragment as needing a reload.
        return true;
    }

    public static void setThemeMode(final Context context, Theme theme) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            // theme must be non-null because toString() is called on it. getThemeMode maps the
            // string back.
            preferences.edit().putString("USER_THEME", theme.toString()).apply();
        }
    }

    public static Theme getThemeMode(Context context) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            String theme = preferences.getString("USER_THEME", Theme.DEFAULT.toString());
            // Any stored string other than DARK's or LIGHT's toString, including the unset
            // default, gives DEFAULT.
            if (theme.equals(Theme.DARK.toString())) {
                return Theme.DARK;
            } else if (theme.equals(Theme.LIGHT.toString())) {
                return Theme.LIGHT;
            } else {
                return Theme.DEFAULT;
            }
        }
        return Theme.DEFAULT;
    }

    public static void setNeedReloadHabitTrackerFragment(Context context, boolean needReload) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            preferences.edit().putBoolean("NEED_RELOAD_HABIT_TRACKER", needReload).apply();
        }
    }

    public static boolean needReloadHabitTrackerFragment(Context context) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            return preferences.getBoolean("NEED_RELOAD_HABIT_TRACKER", false);
        }
        return true;
    }

    public static void setNeedReloadDailyFocusFragment(Context context, boolean needReload) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            preferences.edit().putBoolean("NEED_RELOAD_DAILY_FOCUS", needReload).apply();
        }
    }

    public static boolean needReloadDailyFocusFragment(Context context) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            return preferences.getBoolean("NEED_RELOAD_DAILY_FOCUS", false);
        }
        return true;
    }

    public static void setNeedReloadChapterFragment(Context context, boolean needReload) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            preferences.edit().putBoolean("NEED_RELOAD_CHAPTER", needReload).apply();
        }
    }

    /**
     * There is no null check here, so the context must be non-null; getPreferences dereferences
     * it.
     */
    public static void saveCurrentChaptersNumber(Context context, int currentChaptersNumber) {
        SharedPreferences preferences = getPreferences(context, APP_DATA);
        preferences.edit().putInt("CURRENT_CHAPTERS_NUMBER", currentChaptersNumber).apply();
    }

    public static boolean needReloadChapterFragment(Context context) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            return preferences.getBoolean("NEED_RELOAD_CHAPTER", false);
        }
        return true;
    }

    public static void setNeedReloadActionsFragment(Context context, boolean needReload) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            preferences.edit().putBoolean("NEED_RELOAD_ACTIONS", needReload).apply();
        }
    }

    public static boolean needReloadActionsFragment(Context context) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            return preferences.getBoolean("NEED_RELOAD_ACTIONS", false);
        }
        return true;
    }

    /**
     * Returns 0 when unset or when the context is null.
     */
    public static int getCurrentChaptersNumber(Context context) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            return preferences.getInt("CURRENT_CHAPTERS_NUMBER", 0);
        }
        return 0;
    }

    /**
     * Like saveCurrentChaptersNumber, this requires a non-null context.
     */
    public static void saveCurrentActionsNumber(Context context, int currentActionNumbers) {
        SharedPreferences preferences = getPreferences(context, APP_DATA);
        preferences.edit().putInt("CURRENT_ACTIONS_NUMBER", currentActionNumbers).apply();
    }

    public static int getCurrentActionNumbers(Context context) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            return preferences.getInt("CURRENT_ACTIONS_NUMBER", 0);
        }
        return 0;
    }

    /**
     * Always use this method for get preferences
     */
    private static SharedPreferences getPreferences(Context context, String preferenceName) {
        // MODE_PRIVATE limits the file to this app. Every accessor here passes either
        // "user_auth_data" or APP_DATA.
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Returns false as soon as any daily activity timestamp satisfies
     * Time.isThisSameDayOrOlder(timestamp, cutoffMillis), with the timestamp as the first
     * argument. It returns true when none do, including when the list is empty.
     */
    public static boolean userRegisterAfterDate(UserRepository repository, Calendar calendar){
        List<Long> timestamps = repository.getUserDailyActivities();
        if (timestamps.size()>0) {
            for (Long timestamp :
                    timestamps) {
                if (Time.isThisSameDayOrOlder(timestamp,calendar.getTimeInMillis())){
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean useNewBooksAndActionsViewLogic(UserRepository repository){
        // Fields that are not set below, such as MILLISECOND, keep their values from the current
        // time.
        Calendar targetCalendar = Calendar.getInstance();
        // Midnight local time on the cutoff day.
        targetCalendar.set(Calendar.HOUR_OF_DAY,0);
        targetCalendar.set(Calendar.MINUTE,0);
        targetCalendar.set(Calendar.SECOND,0);
        targetCalendar.set(Calendar.DAY_OF_MONTH,10);
        targetCalendar.set(Calendar.MONTH,Calendar.OCTOBER);
        targetCalendar.set(Calendar.YEAR,2020);

        // True when no recorded daily activity falls on or before the cutoff day.
        return userRegisterAfterDate(repository,targetCalendar);
    }

    /**
     * Requires a non-null context. getCurrentBookId returns -1 when nothing is stored.
     */
    public static void setCurrentBookId(Context context, long currentBookId){
        SharedPreferences preferences = getPreferences(context, APP_DATA);
        preferences.edit().putLong("CURRENT_BOOK_ID", currentBookId).apply();
    }

    public static long getCurrentBookId(Context context){
        if(context!=null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            return preferences.getLong("CURRENT_BOOK_ID", -1);
        }
        return -1;
    }

    /**
     * Stored under a separate key from CURRENT_BOOK_ID. It also requires a non-null context and
     * reads back as -1 when unset.
     */
    public static void setExtraBookId(Context context, long currentBookId){
        SharedPreferences preferences = getPreferences(context, APP_DATA);
        preferences.edit().putLong("EXTRA_BOOK_ID", currentBookId).apply();
    }

    public static long getExtraBookId(Context context){
        if(context!=null) {
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            return preferences.getLong("EXTRA_BOOK_ID", -1);
        }
        return -1;
    }

    /**
     * Arms the one-shot flag consumed by needShowSetting. It requires a non-null context.
     */
    public static void setShowSetting(Context context){
        SharedPreferences preferences = getPreferences(context, APP_DATA);
        preferences.edit().putBoolean("SHOW_SETTINGS",true).apply();
    }

    /**
     * Returns the flag once: a second call returns false until setShowSetting runs again. A null
     * context returns false.
     */
    public static boolean needShowSetting(Context context){
        boolean showSetting = false;
        if(context!=null){
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            showSetting = preferences.getBoolean("SHOW_SETTINGS",false);
            // Removing the key right after reading it is what makes the flag one-shot.
            preferences.edit().remove("SHOW_SETTINGS").apply();
        }
        return showSetting;
    }

    public static void setTrialEligibility(Context context, boolean isEligibility){
        if(context!=null){
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            preferences.edit().putBoolean("TRIAL_ELIGIBILITY",isEligibility).apply();
        }
    }

    public static boolean isTrialEligibility(Context context){
        if(context!=null){
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            // Eligibility defaults to true when the value is unset or the context is null.
            return preferences.getBoolean("TRIAL_ELIGIBILITY",true);
        }
        return true;
    }

    public static void setAudioSpeed(Context context, float speed){
        if(context!=null){
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            preferences.edit().putFloat("AUDIO_SPEED",speed).apply();
        }
    }

    public static float getAudioSpeed(Context context){
        if(context!=null){
            SharedPreferences preferences = getPreferences(context, APP_DATA);
            // Returns 1f when the speed is unset or the context is null.
            return preferences.getFloat("AUDIO_SPEED",1f);
        }
        return 1f;
    }

}
