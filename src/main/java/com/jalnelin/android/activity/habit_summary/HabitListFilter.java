/*
 * Filters the adapter's habits by a case-insensitive title substring and hands the result back to
 * the adapter. Android's Filter runs performFiltering on a worker thread, then publishResults on
 * the main thread, which stores the list on the adapter and tells it to redraw.
 */
package com.jalnelin.android.activity.habit_summary;

import android.widget.Filter;

import com.jalnelin.android.model.habit.Habit;

import java.util.ArrayList;
import java.util.List;

class HabitListFilter extends Filter {

    private final HabitListAdapter habitListAdapter;

    HabitListFilter(HabitListAdapter mListAdapter) {
        this.habitListAdapter = mListAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null or empty constraint shows every habit, passing the adapter's own list rather than
        // a copy.
        if (constraint == null || constraint.length() < 1) {
            return createFilterResults(habitListAdapter.getHabits());
        }

        final List<Habit> filteredHabits = new ArrayList<>();

        for (Habit habit : habitListAdapter.getHabits()) {
            if (filterHabit(constraint, habit)) {
                filteredHabits.add(habit);
            }
        }
        return createFilterResults(filteredHabits);
    }

    private FilterResults createFilterResults(List<Habit> habits) {
        final FilterResults results = new FilterResults();
        results.values = habits;
        return results;
    }

    private boolean filterHabit(CharSequence constraint, Habit habit) {
        // Both sides are lower-cased, so the constraint "RUN" matches the title "Morning run".
        return habit.getTitle().toLowerCase().contains(constraint.toString().toLowerCase());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence contraint, FilterResults results) {
        final List<Habit> habits = (List<Habit>) results.values;
        // List.remove(null) drops only the first null entry, if there is one, before the list
        // reaches the adapter.
        habits.remove(null);
        habitListAdapter.setFilteredHabits(habits);

        habitListAdapter.notifyDataSetChanged();
    }
}
