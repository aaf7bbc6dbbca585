/*
 * Keeps app settings and one-shot flags in three private SharedPreferences files: APP_DATA,
 * APP_INFO and user_auth_data. Most getters fall back to a fixed default when the key or the
 * context is missing. Setters for quote notifications store the new value and then re-register the
 * daily quote notification with JalneLinScheduler, reading the other quote settings back from the
 * same file. It also formats the installed app version. Its logout path resets stored flags,
 * clears the local database, signs out of Facebook, OneSignal, Firebase and RevenueCat, and
 * restarts at the authorization screen.
 */
package com.jalnelin.android.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.jalnelin.android.functionalities.authorization.AuthorizationActivity;
import com.jalnelin.android.functionalities.habit_summary.Theme;
import com.jalnelin.android.functionalities.habit_summary.home_page.guide.GuideStep;
import com.jalnelin.android.infra.scheduler.JalneLinScheduler;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.model.action.Action;
import com.jalnelin.android.model.time.Time;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.split_tests.repository.UserSplitTestRepository;
import com.jalnelin.android.user.UserFactory;
import com.onesignal.OneSignal;
import com.revenuecat.purchases.Purchases;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MainUtils {

    /**
     * Names of preference files. APP_INFO holds only the first-open flag, which logout leaves
     * untouched.
     */
    private static final String APP_DATA = "APP_DATA";
    private static final String APP_INFO = "APP_INFO";

    /**
     * Prefixes the version name with "Version: ", or returns an empty string when the package info
     * could not be read.
     */
    public static String getAppVersion(Context context) {
        PackageInfo pInfo = getPackageManager(context);
        return pInfo != null ? "Version: " + pInfo.versionName : "";
    }

    /**
     * Same as getAppVersion, with the version code appended in parentheses after the name.
     */
    public static String getAppVersionWithCode(Context context) {
        PackageInfo pInfo = getPackageManager(context);
        return pInfo != null ? "Version: " + pInfo.versionName + " (" + pInfo.versionCode + ")" : "";
    }

    /**
     * Returns this app's own PackageInfo, or null after logging when the lookup throws
     * NameNotFoundException, so callers must check for null.
     */
    private static PackageInfo getPackageManager(Context context) {
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            EventLogger.logError(e);
            pInfo = null;
        }
        return pInfo;
    }

    /**
     * Turns the version name into three dot-separated, zero-padded fields, for example "1.12.3"
     * becomes "001.012.003", so plain string comparison orders versions numerically. Returns null,
     * after logging, when the name does not split into exactly three parts or the package lookup
     * fails.
     */
    public static String getAppVersionInFirestoreFormat(Context context) {
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            // The dot is escaped because split takes a regular expression.
            String[] splitted = version.split("\\.");
            if (splitted.length != 3) {
                EventLogger.logErrorMessage("Incorrect version: " + version);
                return null;
            } else {
                return convertVersionArrayToFirestoreVersionFormat(splitted);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            EventLogger.logError(e);
            return null;
        }
    }

    private static String convertVersionArrayToFirestoreVersionFormat(String[] splitted) {
        String firstNumber = convertNumberToXXXFormat(splitted[0]);
        String secondNumber = convertNumberToXXXFormat(splitted[1]);
        String thirdNumber = convertNumberToXXXFormat(splitted[2]);

        return firstNumber + "." + secondNumber + "." + thirdNumber;
    }

    /**
     * Pads a field to three characters: "7" gives "007" and "42" gives "042". An empty field, or
     * one longer than three characters, collapses to "000".
     */
    private static String convertNumberToXXXFormat(String number) {
        if (number.length() == 1)
            return "00" + number;
        else if (number.length() == 2)
            return "0" + number;
        else if (number.length() == 3) {
            return number;
        }
        return "000";
    }

    /**
     * The flag is stored before the scheduler call, and apply updates the in-memory preferences at
     * once, so the hour, minute and interval read right after it come from the same current state.
     */
    public static void setPushForQuotes(Context context, boolean value) {
        if (context != null) {
            getPreferences(context, "user_auth_data").edit().putBoolean("PUSH_FOR_QUOTES", value).apply();
            JalneLinScheduler.getInstance().setDailyNotificationForQuotes(context, getPushHourForQuotes(context), getPushMinuteForQuotes(context), value, getPushIntervalForQuotes(context));
        }
    }

    /**
     * Only stores the hour. The schedule picks it up on the next call to setPushForQuotes,
     * setPushMinuteForQuotes or setPushIntervalForQuotes, each of which rereads the stored hour.
     */
    public static void setPushHourForQuotes(Context context, int value) {
        if (context != null) {
            getPreferences(context, "user_auth_data").edit().putInt("PUSH_HOUR_FOR_QUOTES", value).apply();
        }
    }

    public static void setAAID(Context context, String value) {
        if (context != null) {
            getPreferences(context, "user_auth_data").edit().putString("AAID", value).apply();
        }
    }

    /**
     * Returns the same fixed message instead of null when no ID is stored or the context is null,
     * so callers always get a displayable string.
     */
    public static String getAAID(Context context) {
        if (context != null) {
            return getPreferences(context, "user_auth_data").getString("AAID", "The Advertising ID cannot be found.");
        }
        return "The Advertising ID cannot be found.";
    }

    /**
     * Passes the new minute straight to the scheduler and rereads the hour, the enabled flag and
     * the interval from storage.
     */
    public static void setPushMinuteForQuotes(Context context, int value) {
        if (context != null) {
            getPreferences(context, "user_auth_data").edit().putInt("PUSH_MINUTE_FOR_QUOTES", value).apply();
            JalneLinScheduler.getInstance().setDailyNotificationForQuotes(context, getPushHourForQuotes(context), value, isPushForQuotes(context), getPushIntervalForQuotes(context));
        }
    }

    public static boolean isPushForQuotes(Context context) {
        if (context != null) {
            return getPreferences(context, "user_auth_data").getBoolean("PUSH_FOR_QUOTES", false);
        }
        return false;
    }

    /**
     * Hour 8 with minute 0 is the unset schedule; logout writes these same defaults back.
     */
    public static int getPushHourForQuotes(Context context) {
        if (context != null) {
            return getPreferences(context, "user_auth_data").getInt("PUSH_HOUR_FOR_QUOTES", 8);
        }
        return 8;
    }

    public static int getPushMinuteForQuotes(Context context) {
        if (context != null) {
            return getPreferences(context, "user_auth_data").getInt("PUSH_MINUTE_FOR_QUOTES", 0);
        }
        return 0;
    }

    /**
     * Reschedules with the new interval; the getter falls back to Time.ONE_DAY when none is
     * stored.
     */
    public static void setPushIntervalForQuotes(Context context, long value) {
        if (context != null) {
            getPreferences(context, "user_auth_data").edit().putLong("PUSH_INTERVAL_FOR_QUOTES", value).apply();
            JalneLinScheduler.getInstance().setDailyNotificationForQuotes(context, getPushHourForQuotes(context), getPushMinuteForQuotes(context), isPushForQuotes(context), value);
        }
    }

    public static long getPushIntervalForQuotes(Context context) {
        if (context != null) {
            return getPreferences(context, "user_auth_data").getLong("PUSH_INTERVAL_FOR_QUOTES", Time.ONE_DAY);
        }
        return Time.ONE_DAY;
    }

    public static void setNeedReloadExploreFragment(Context context, boolean value) {
        if (context != null) {
            getPreferences(context, APP_DATA).edit().putBoolean("NEED_RELOAD_EXPLORE", value).apply();
        }
    }

    /**
     * A missing key means no reload, but a null context returns true, so the reload-flag getters
     * err toward reloading when they cannot read storage.
     */
    public static boolean needReloadExploreFragment(Context context) {
        if (context != null) {
            return getPreferences(context, APP_DATA).getBoolean("NEED_RELOAD_EXPLORE", false);
        }
        return true;
    }

    public static void setThemeMode(Context context, Theme value) {
        if (context != null) {
            getPreferences(context, APP_DATA).edit().putString("USER_THEME", value.toString()).apply();
        }
    }

    /**
     * Compares the stored string with each Theme's toString; any unknown or missing value falls
     * back to Theme.DEFAULT.
     */
    public static Theme getThemeMode(Context context) {
        if (context != null) {
            String theme = getPreferences(context, APP_DATA).getString("USER_THEME", Theme.DEFAULT.toString());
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

    public static void setNeedReloadDailyFocusFragment(Context context, boolean value) {
        if (context != null) {
            getPreferences(context, APP_DATA).edit().putBoolean("NEED_RELOAD_DAILY_FOCUS", value).apply();
        }
    }

    public static boolean needReloadDailyFocusFragment(Context context) {
        if (context != null) {
            return getPreferences(context, APP_DATA).getBoolean("NEED_RELOAD_DAILY_FOCUS", false);
        }
        return true;
    }

    public static void setNeedReloadHabitTrackerFragment(Context context, boolean value) {
        if (context != null) {
            getPreferences(context, APP_DATA).edit().putBoolean("NEED_RELOAD_HABIT_TRACKER", value).apply();
        }
    }

    public static boolean needReloadHabitTrackerFragment(Context context) {
        if (context != null) {
            return getPreferences(context, APP_DATA).getBoolean("NEED_RELOAD_HABIT_TRACKER", false);
        }
        return true;
    }

    /**
     * -1 when no book id is stored or the context is null.
     */
    public static long getCurrentBookId(Context context) {
        if (context != null) {
            return getPreferences(context, APP_DATA).getLong("CURRENT_BOOK_ID", -1);
        }
        return -1;
    }

    public static void setNeedReloadChapterFragment(Context context, boolean value) {
        if (context != null) {
            getPreferences(context, APP_DATA).edit().putBoolean("NEED_RELOAD_CHAPTER", value).apply();
        }
    }

    public static boolean needReloadChapterFragment(Context context) {
        if (context != null) {
            return getPreferences(context, APP_DATA).getBoolean("NEED_RELOAD_CHAPTER", false);
        }
        return true;
    }

    public static void setNeedReloadActionsFragment(Context context, boolean value) {
        if (context != null) {
            getPreferences(context, APP_DATA).edit().putBoolean("NEED_RELOAD_ACTIONS", value).apply();
        }
    }

    /**
     * The key parameter is the preference file name; MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences getPreferences(Context context, String key) {
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    /**
     * Unlike most setters here, this one has no null check, so context must be non-null.
     */
    public static void setExtraBookId(Context context, String bookId) {
        getPreferences(context, APP_DATA).edit().putString("EXTRA_BOOK_ID_INFO", bookId).apply();
    }

    public static String getExtraBookId(Context context) {
        if (context != null) {
            return getPreferences(context, APP_DATA).getString("EXTRA_BOOK_ID_INFO", "");
        }
        return "";
    }

    /**
     * One-shot read: the flag is removed right after reading, so a true result comes back once and
     * later calls give false until it is set again.
     */
    public static boolean needShowSetting(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = getPreferences(context, APP_DATA);
            boolean result = sharedPreferences.getBoolean("SHOW_SETTINGS", false);
            sharedPreferences.edit().remove("SHOW_SETTINGS").apply();
            return result;
        }
        return false;
    }

    public static void setTrialEligibility(Context context, boolean isEligibility) {
        if (context != null)
            getPreferences(context, APP_DATA).edit().putBoolean("TRIAL_ELIGIBILITY", isEligibility).apply();
    }

    /**
     * Defaults to true, so a user counts as trial-eligible until told otherwise; logout writes
     * true back.
     */
    public static boolean isTrialEligibility(Context context) {
        if (context != null) {
            return getPreferences(context, APP_DATA).getBoolean("TRIAL_ELIGIBILITY", true);
        }
        return true;
    }

    public static void setAudioSpeed(Context context, float audioSpeed) {
        if (context != null)
            getPreferences(context, APP_DATA).edit().putFloat("AUDIO_SPEED", audioSpeed).apply();
    }

    public static float getAudioSpeed(Context context) {
        if (context != null) {
            return getPreferences(context, APP_DATA).getFloat("AUDIO_SPEED", 1F);
        }
        return 1f;
    }

    /**
     * Stores the current wall-clock time in milliseconds, which needRefreshAppConfiguration
     * compares against.
     */
    public static void setLastAppConfigurationRefreshTimestamp(Context context) {
        if (context != null) {
            getPreferences(context, APP_DATA).edit().putLong("API_REFRESH_TIMESTAMP", System.currentTimeMillis()).apply();
        }
    }

    private static long getLastRefreshAppConfigurationTimestamp(Context context) {
        if (context != null) {
            return getPreferences(context, APP_DATA).getLong("API_REFRESH_TIMESTAMP", -1);
        }
        return -1;
    }

    /**
     * A refresh is due when the last one is older than Time.yesterday(). A missing record reads as
     * -1, which is below any non-negative timestamp, so a first run refreshes.
     */
    public static boolean needRefreshAppConfiguration(Context context) {
        long lastRefreshTimestamp = getLastRefreshAppConfigurationTimestamp(context);
        long yesterday = Time.yesterday();

        return lastRefreshTimestamp < yesterday;
    }

    /**
     * Local split tests, preferences and guide progress are reset before the third-party
     * sign-outs, and the restart comes last because it clears the task stack. The database clear
     * runs on an I/O thread and is not awaited, so the restart can begin before it finishes.
     */
    public static void logout(Context context) {
        new UserSplitTestRepository().deleteAllTest(context);
        MainUtils.clearDataFromPersonalDateFromDatabase(context);

        context.sendBroadcast(new Intent(Action.REMOVE_DAILY_FOCUS_NOTIFICATION.name()));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Resets the same four steps that getCountOfCompletedMentoristGuide counts, bringing that
        // count back to 0.
        setMentoristGuideStepCompleted(context, GuideStep.ENABLE_NOTIFICATIONS, false);
        setMentoristGuideStepCompleted(context, GuideStep.START_READING, false);
        setMentoristGuideStepCompleted(context, GuideStep.ADD_DAILY_FOCUS, false);
        setMentoristGuideStepCompleted(context, GuideStep.RETURN_TO_YOUR_FOCUS, false);
        // Zero is also what getFinishedOnboardingTimestamp returns when nothing is stored, so this
        // restores the never-onboarded state.
        saveFinishedOnboardingTimestamp(context, 0L);
        setTrialEligibility(context, true);
        // Removes every notification this app has posted, after the broadcast has asked for the
        // daily focus one to go.
        notificationManager.cancelAll();

        LoginManager loginManager = LoginManager.getInstance();
        OneSignal.logoutEmail();

        if (loginManager != null) {
            loginManager.logOut();
        }

        // Firebase sign-out runs only when a user is currently signed in.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseAuth.getInstance().signOut();
        }

        Purchases.getSharedInstance().logOut();

        MainUtils.restartAppAfterLogout(context);
    }

    private static void clearDataFromPersonalDateFromDatabase(Context context) {
        // Overwrites chosen keys in user_auth_data, opened through the Facebook SDK's application
        // context rather than the given one. Keys not listed, such as the AAID and the quote
        // interval, keep their values.
        SharedPreferences.Editor editor = FacebookSdk.getApplicationContext().getSharedPreferences("user_auth_data", Context.MODE_PRIVATE).edit();
        editor.putBoolean("FIRST_DATE_SEND", true);
        editor.putBoolean("EXTENDED_LOGS", true);
        editor.putLong("user_points", 0);
        editor.putBoolean("PUSH_FOR_QUOTES", false);
        editor.putInt("PUSH_HOUR_FOR_QUOTES", 8);
        editor.putInt("PUSH_MINUTE_FOR_QUOTES", 0);
        editor.apply();

        // The clear runs on the I/O scheduler. Failures are only logged, and the Disposable is not
        // kept, so the work cannot be cancelled.
        Completable.fromAction(() -> RepositoryFactory.clearDatabase(context))
                .subscribeOn(Schedulers.io())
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
                        Log.e("Clear database", "deleteAll", e);
                    }
                });

        // Resets the stored avatar path to an empty string.
        UserFactory.createUserDetails(context)
                .updateUserAvatarPath(context, "");
    }

    /**
     * NEW_TASK together with CLEAR_TASK discards the whole back stack, so the previous screens are
     * gone; the boolean extra is passed for AuthorizationActivity to read.
     */
    private static void restartAppAfterLogout(Context context) {
        context.startActivity(new Intent(context, AuthorizationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("from.settings.started", true)
        );
    }

    /**
     * Keys use the enum ordinal, for example ordinal 2 is stored under "MENTORIST_GUIDE2", so
     * reordering GuideStep would move saved progress onto other steps.
     */
    public static void setMentoristGuideStepCompleted(Context context, GuideStep step, boolean completed) {
        String stepName = String.valueOf(step.ordinal());
        getPreferences(context, APP_DATA).edit().putBoolean("MENTORIST_GUIDE" + stepName, completed).apply();
    }

    public static boolean getMentoristGuideStepCompleted(Context context, GuideStep step) {
        if (context != null) {
            String stepName = String.valueOf(step.ordinal());
            return getPreferences(context, APP_DATA).getBoolean("MENTORIST_GUIDE" + stepName, false);
        }
        return false;
    }

    /**
     * Returns 0 to 4, adding one for each of the four listed steps found completed; a null context
     * gives 0.
     */
    public static int getCountOfCompletedMentoristGuide(Context context) {
        int counter = 0;
        if (getMentoristGuideStepCompleted(context, GuideStep.ENABLE_NOTIFICATIONS)) {
            counter++;
        }

        if (getMentoristGuideStepCompleted(context, GuideStep.START_READING)) {
            counter++;
        }

        if (getMentoristGuideStepCompleted(context, GuideStep.ADD_DAILY_FOCUS)) {
            counter++;
        }

        if (getMentoristGuideStepCompleted(context, GuideStep.RETURN_TO_YOUR_FOCUS)) {
            counter++;
        }

        return counter;
    }

    /**
     * Stores a book id string rather than a flag. needReloadHomePage returns it, or an empty
     * string when none is stored, and neither method checks the context for null.
     */
    public static void setNeedReloadHomePage(Context context, String lastUpdateBookId) {
        getPreferences(context, APP_DATA).edit().putString("NEED_RELOAD_HOME_PAGE_INFO", lastUpdateBookId).apply();
    }

    public static String needReloadHomePage(Context context) {
        return getPreferences(context, APP_DATA).getString("NEED_RELOAD_HOME_PAGE_INFO", "");
    }

    /**
     * Returns true only on the first call, then stores false. The flag lives in APP_INFO, which
     * logout never resets.
     */
    public static boolean isAppOpenVeryFirstTime(Context context) {
        SharedPreferences sharedPreferences = getPreferences(context, APP_INFO);
        boolean isAppOpenVeryFirstTime = sharedPreferences.getBoolean("VERY_FIRST_APP_OPEN", true);

        if (isAppOpenVeryFirstTime) {
            sharedPreferences.edit().putBoolean("VERY_FIRST_APP_OPEN", false).apply();
        }

        return isAppOpenVeryFirstTime;
    }

    /**
     * putLong unboxes the Long, so a null timestamp throws.
     */
    public static void saveFinishedOnboardingTimestamp(Context context, Long timestamp) {
        getPreferences(context, APP_DATA).edit().putLong("FINISHED_ONBOARDING_TIMESTAMP", timestamp).apply();
    }

    /**
     * 0 means no onboarding finish is recorded, which is the same value logout writes.
     */
    public static long getFinishedOnboardingTimestamp(Context context) {
        return getPreferences(context, APP_DATA).getLong("FINISHED_ONBOARDING_TIMESTAMP", 0L);
    }
}
