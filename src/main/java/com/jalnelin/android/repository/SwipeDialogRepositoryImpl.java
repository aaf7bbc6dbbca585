/*
 * Persists swipe-dialog state in one SharedPreferences file: last show time, show count, last
 * swipe time, and a back-before-swipe flag. Numeric values default to 0 and the flag to false when
 * unset.
 */
package com.jalnelin.android.repository;

import android.content.SharedPreferences;

import com.jalnelin.android.model.swipe_dialog.SwipeDialogRepository;

public class SwipeDialogRepositoryImpl implements SwipeDialogRepository {
    private final SharedPreferences sharedPreferences;

    SwipeDialogRepositoryImpl(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Key names are what is stored on disk. Renaming one makes earlier saved values unreachable.
     */
    private static final String lastDialogShowMillisKey = "lastDialogShowMillis";
    private static final String dialogDisplayNumberKey = "dialogDisplayNumber";
    private static final String lastUserSwipeMillisKey = "lastUserSwipeMillis";
    private static final String clickedBackBeforeSwipeKey = "clickedBackBeforeSwipe";

    @Override
    public long getLastDialogShowMillis() {
        // 0 means the dialog has not been recorded as shown.
        return sharedPreferences.getLong(lastDialogShowMillisKey, 0);
    }

    @Override
    public void setLastDialogShowMillis(long millis) {
        sharedPreferences.edit().putLong(lastDialogShowMillisKey, millis).apply();
    }

    @Override
    public long getDialogDisplayNumber() {
        return sharedPreferences.getLong(dialogDisplayNumberKey, 0);
    }

    @Override
    public void setDialogDisplayNumber(long number) {
        sharedPreferences.edit().putLong(dialogDisplayNumberKey, number).apply();
    }

    @Override
    public void increaseDialogDisplayNumber() {
        // apply updates the in-memory values immediately, so back-to-back calls count correctly: a
        // stored 2 becomes 3. The read and the write are separate steps, not one atomic update.
        setDialogDisplayNumber(getDialogDisplayNumber() + 1);
    }

    @Override
    public long getLastUserSwipeMillis() {
        // 0 means no swipe has been recorded.
        return sharedPreferences.getLong(lastUserSwipeMillisKey, 0);
    }

    @Override
    public void setLastUserSwipeMillis(long millis) {
        sharedPreferences.edit().putLong(lastUserSwipeMillisKey, millis).apply();
    }

    @Override
    public boolean getClickedBackBeforeSwipe() {
        // False until setClickedBackBeforeSwipe stores a value.
        return sharedPreferences.getBoolean(clickedBackBeforeSwipeKey, false);
    }

    @Override
    public void setClickedBackBeforeSwipe(boolean userClicked) {
        sharedPreferences.edit().putBoolean(clickedBackBeforeSwipeKey, userClicked).apply();
    }
}
