/*
 * Applies the user's stored light, dark or system-following choice as the app-wide night mode, and
 * reports the night mode currently in effect as text.
 */
package com.jalnelin.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.jalnelin.android.application.JalneLinApplication;
import com.jalnelin.android.firestore.utils.UserFirestoreUtils;
import com.jalnelin.android.functionalities.habit_summary.Theme;

public class ThemeUtils {

    /**
     * Reads the theme saved through MainUtils and sets the matching global night mode; DEFAULT and
     * any other value follow the system setting.
     */
    public static void setCurrentTheme(Context context) {
        switch (MainUtils.getThemeMode(context)) {
            case DARK:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case LIGHT:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case DEFAULT:
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /**
     * Saves the choice, applies the night mode, then recreates the activity and the app context so
     * the screen redraws in the new mode. The activity must be an AppCompatActivity, or the cast
     * throws.
     */
    public static void setThemeValue(Context context, Theme theme, Activity activity) {
        MainUtils.setThemeMode(context, theme);

        switch (theme) {
            case DARK:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case LIGHT:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case DEFAULT:
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

        ((AppCompatActivity) activity).getDelegate().applyDayNight();
        activity.recreate();
        JalneLinApplication.recreateAppContext(context);

        UserFirestoreUtils.Companion.reloadUserData();
    }

    /**
     * Reads the resolved configuration, so a DEFAULT choice reports what the system is using. Any
     * value other than night-yes, including undefined, counts as light.
     */
    public static String getCurrentThemeValueToFirestore(Context context) {
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES ? "dark" : "light";
    }

    /**
     * Same check as getCurrentThemeValueToFirestore, returning "yes" or "no" as a string rather
     * than a boolean.
     */
    public static String isDarkMode(Context context) {
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES ? "yes" : "no";
    }
}
