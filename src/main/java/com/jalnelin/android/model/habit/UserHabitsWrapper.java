/*
 * Indexes habits and user habits by habit id, with LinkedHashMaps keeping the insertion order.
 */
package com.jalnelin.android.model.habit;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class UserHabitsWrapper {
    private final Map<Long, UserHabit> userHabits;
    private final Map<Long, Habit> habits;

    UserHabitsWrapper(final Set<Habit> habits, final Set<UserHabit> userHabits) {
        this.habits = new LinkedHashMap<>(habits.size());
        for (final Habit habit : habits) {
            // A later habit with the same id replaces the earlier one, so count can be lower than
            // the input size.
            this.habits.put(habit.getId(), habit);
        }

        this.userHabits = new LinkedHashMap<>(userHabits.size());
        for (final UserHabit userHabit : userHabits) {
            this.userHabits.put(userHabit.getHabitId(), userHabit);
        }
    }

    public Set<Habit> getHabits() {
        // Returns a new set each time, so changing it does not affect the wrapper; the Habit
        // objects are shared.
        return new LinkedHashSet<>(habits.values());
    }

    public Set<UserHabit> getUserHabits() {
        return new LinkedHashSet<>(userHabits.values());
    }

    public UserHabit getUserHabitById(Long userHabitId) {
        // Looks up by habit id, since that is the key; returns null if it is absent.
        return userHabits.get(userHabitId);
    }

    public int count() {
        return userHabits.size();
    }
}
