package com.jalnelin.android.activity.books_selection;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalnelin.android.R;
import com.jalnelin.android.model.book.BookChaptersEntry;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.model.habit.util.HabitUtils;
import com.jalnelin.android.model.repository.HabitsRepository;
import com.jalnelin.android.repository.RepositoryFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Builds the habit list presenter for a book and the take-action button for a single chapter.
 */
public class BookHabitPresenterFactory {

    /**
     * Always the one-by-one presenter, whatever the number of habits.
     */
    static BookHabitsPresenter createBookHabitsPresenter(final LinearLayout bookHabitsListView, final Set<Habit> bookHabits) {
        return new BookHabitsOneByOnePresenter(bookHabitsListView, bookHabits);
    }

    /**
     * The take-action button is shown only when the chapter has habits. It opens the first habit
     * and passes the ids of all habits in that chapter.
     */
    public static void createChapterHabitsPresenters(final BookChapterExplorationActivity mBookChapterExplorationActivity,
                                                     final View chapterView,
                                                     final BookChaptersEntry bookChaptersEntry) {
        HabitsRepository habitsRepository = RepositoryFactory.getHabitsRepository(mBookChapterExplorationActivity);
        Button takeActionButton = chapterView.findViewById(R.id.take_action_button);

        Set<Habit> actions = HabitUtils.extractHabitsFromChapter(habitsRepository, bookChaptersEntry);
        if (!actions.isEmpty()) {
            // The copy keeps the set's iteration order, so this is the same habit that
            // iterator().next() would return.
            Habit habit = new ArrayList<>(actions).get(0);
            takeActionButton.setVisibility(View.VISIBLE);
            takeActionButton.setOnClickListener(createOnBookHabitClickListener(mBookChapterExplorationActivity, habit, actions));
        } else {
            takeActionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Habits the user cannot access get the upgrade click instead of the exploration screen.
     */
    private static View.OnClickListener createOnBookHabitClickListener(final Context context, final Habit habit, final Set<Habit> habits) {
        if (!HabitUtils.isHabitAvailableToUser(context, habit.getId())) {
            return new NonPremiumUserClick(context);
        } else {
            return new GoToExplorationOnHabitClick(context, habit.getId(), getHabitIds(habits));
        }
    }

    /**
     * Ids are in the set's iteration order, with one slot per habit.
     */
    private static long[] getHabitIds(Set<Habit> habits) {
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
