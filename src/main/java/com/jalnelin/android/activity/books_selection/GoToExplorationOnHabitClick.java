/*
 * Click listener that starts habit exploration on the activity that built it, holding that
 * activity only through a weak reference. A MainUserActivity is kept in one reference and any
 * other context in the other; onClick picks the startExploration overload from which reference is
 * set and from bookId.
 */
package com.jalnelin.android.activity.books_selection;

import android.content.Context;
import android.view.View;

import com.jalnelin.android.activity.habit_summary.MainUserActivity;

import java.lang.ref.WeakReference;

class GoToExplorationOnHabitClick implements View.OnClickListener {
    private WeakReference<MainUserActivity> bookDetailsContext;
    private WeakReference<BookChapterExplorationActivity> chapterExplorationContext;
    private final long habitId;
    private final long[] habitsToDisplay;
    private long bookId;

    GoToExplorationOnHabitClick(Context activity, long habitId, long[] habitsToDisplay) {
        // Any context that is not a MainUserActivity is cast to BookChapterExplorationActivity.
        if(activity instanceof MainUserActivity) {
            bookDetailsContext = new WeakReference<>((MainUserActivity) activity);
        } else {
            chapterExplorationContext = new WeakReference<>((BookChapterExplorationActivity) activity);
        }

        this.habitsToDisplay = habitsToDisplay;
        this.habitId = habitId;

    }

    @Override
    public void onClick(View view) {
        // With a nonzero bookId the main activity gets the book and the habit; otherwise it gets
        // the habit with the ids to display.
        if (bookDetailsContext != null && bookId != 0L) {
            bookDetailsContext.get().startExploration(bookId, habitId);
        } else if(bookDetailsContext != null) {
            bookDetailsContext.get().startExploration(habitId, habitsToDisplay);
        } else  if(chapterExplorationContext != null) {
            chapterExplorationContext.get().startExploration(bookId, habitId, habitsToDisplay);
        }
    }
}
