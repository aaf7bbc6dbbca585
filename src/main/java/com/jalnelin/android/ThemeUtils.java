/*
 * Maps the stored Theme to AppCompat's default night mode. setCurrentTheme applies the saved
 * value. setThemeValue saves a new theme, applies it, arms the one-shot settings flag in MainUtils
 * and relaunches the given activity with its own intent. Both methods use the same mapping: DARK
 * to MODE_NIGHT_YES, LIGHT to MODE_NIGHT_NO, everything else to MODE_NIGHT_FOLLOW_SYSTEM.
 */
package com.jalnelin.android;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.jalnelin.android.activity.habit_summary.Theme;

public class ThemeUtils {

    /**
     * Applies the stored theme mode as the default night mode.
     */
    public static void setCurrentTheme(Context context) {
        Theme theme = MainUtils.getThemeMode(context);
        switch (theme) {
            case DARK:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case LIGHT:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            // DEFAULT and any unmatched value follow the system setting.
            case DEFAULT:
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }

    /**
     * Stores and applies the theme, then restarts the activity with the settings shown.
     */
    public static void setThemeValue(Context context, Theme theme, Activity activityToRecreate) {
        // The theme is saved first, so a later setCurrentTheme call reproduces this choice.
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
                break;
        }
        // The flag must be set before the restart so the new activity instance can read it through
        // MainUtils.needShowSetting. The intent also carries SHOW_SETTINGS as an extra.
        MainUtils.setShowSetting(context);
        activityToRecreate.finish();
        activityToRecreate.startActivity(activityToRecreate.getIntent().putExtra("SHOW_SETTINGS",true));
    }
}
