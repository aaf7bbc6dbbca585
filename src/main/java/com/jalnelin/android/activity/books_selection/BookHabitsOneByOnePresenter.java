/*
 * Fills a LinearLayout with one habit card per non-null habit, each with a click that opens the
 * habit exploration when unlocked or the premium prompt when locked. onCreate does nothing when
 * the list view is null. Otherwise it starts a short thread that only posts setup back to the UI
 * thread, so the cards are built there. setup measures its own running time and logs it.
 */
package com.jalnelin.android.activity.books_selection;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.activity.view.HabitViewFactory;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.model.habit.util.HabitUtils;

import java.util.Iterator;
import java.util.Set;

class BookHabitsOneByOnePresenter implements BookHabitsPresenter {

    private final LinearLayout bookHabitsListView;
    private final Set<Habit> habits;

    BookHabitsOneByOnePresenter(LinearLayout bookHabitsListView, final Set<Habit> bookHabits) {
        this.bookHabitsListView = bookHabitsListView;
        this.habits = bookHabits;
    }

    @Override
    public void onCreate(final Context context) {
        if (context instanceof MainUserActivity) {
            if (bookHabitsListView != null) {
                // A context that is not a MainUserActivity is cast to
                // BookChapterExplorationActivity.
                new Thread(() -> ((MainUserActivity) context).runOnUiThread(() -> setup(context))).start();
            }
        } else {
            if (bookHabitsListView != null) {
                new Thread(() -> ((BookChapterExplorationActivity) context).runOnUiThread(() -> setup(context))).start();
            }
        }
   }

    private void setup(final Context context) {
        Long start = System.currentTimeMillis();
        // Counts only the cards actually added and passes it as the card's position, e.g. habits
        // [A, null, B] give positions 0 and 1.
        int habitsCounter = 0;
        for (Habit habit : habits){
            if (habit != null) {
                // Availability is checked here for the card's locked look and again when its click
                // listener is chosen.
                boolean locked = !HabitUtils.isHabitAvailableToUser(context, habit.getId());
                final View habitView = HabitViewFactory.createChapterHabitView(context, habit, bookHabitsListView, locked, habitsCounter);
                final View habitCardView = habitView.findViewById(R.id.card_view);
                habitCardView.setOnClickListener(createOnBookHabitClickListener(context, habit));

                bookHabitsListView.addView(habitView);
                habitsCounter++;
            }
        }
        Long end = System.currentTimeMillis();
        Long spent = end - start;
        EventLogger.debugInfoLog("Presenter SETUP: " + spent.toString());
    }

    private View.OnClickListener createOnBookHabitClickListener(final Context context, final Habit habit) {
        if (!HabitUtils.isHabitAvailableToUser(context, habit.getId())) {
            return new NonPremiumUserClick(context);
        } else {
            return new GoToExplorationOnHabitClick(context, habit.getId(), getHabitIds());
        }
    }

    /**
     * Every card gets the same array of all habit ids, in the set's iteration order.
     */
    private long[] getHabitIds() {
        int numberOfHabits = habits.size();
        long[] habitIds = new long[numberOfHabits];
        int i = 0;
        Iterator<Habit> iter = habits.iterator();
        while(i < numberOfHabits) {
            Habit habit = iter.next();
            habitIds[i++] = habit.getId();
        }
        return habitIds;
    }

}
