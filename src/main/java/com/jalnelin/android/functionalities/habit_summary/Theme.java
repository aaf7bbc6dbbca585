/*
 * Names three theme choices: DEFAULT, LIGHT and DARK.
 */
package com.jalnelin.android.functionalities.habit_summary;

public enum Theme {
    DEFAULT, LIGHT, DARK;
}
