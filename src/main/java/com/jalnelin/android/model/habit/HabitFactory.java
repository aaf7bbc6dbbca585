/*
 * Static entry points that build habit objects and load a user's in-progress habits. To load them,
 * user habits are fetched in creation-time-descending order, the matching Habit rows are fetched
 * by id, and the habits are then reordered to follow the user habits before both sets go into a
 * UserHabitsWrapper. The other methods forward their arguments to the package-private
 * constructors.
 */
package com.jalnelin.android.model.habit;

import com.jalnelin.android.model.book.Book;
import com.jalnelin.android.model.habit.util.HabitUtils;
import com.jalnelin.android.model.repository.HabitsRepository;
import com.jalnelin.android.model.repository.UserRepository;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HabitFactory {
    private HabitFactory() {
    }

    public static Habits getHabits(HabitsRepository habitsRepository) {
        return new Habits(habitsRepository);
    }

    /**
     * Creates user habit and recalculate progress.
     */
    public static UserHabit createUserHabit(UserRepository userRepository, long habitId, long timestamp, long lastVote,
                                            int totalToRepeat, String userNote) {
        // Progress is recomputed from the stored votes rather than passed in: with totalToRepeat
        // 20 each net "yes" vote adds 100/20 = 5. The habit id is what gets passed as the user
        // habit id for the vote lookup.
        float progress = UserHabitUtils.recalculateProgressForUserHabit(userRepository, habitId, UserHabitUtils.getProgressStep(totalToRepeat));
        return new UserHabit(habitId, timestamp, progress, lastVote, totalToRepeat, userNote);
    }

    /**
     * Unlike the overload above, this one uses the given progress as-is, without reading votes.
     */
    public static UserHabit createUserHabit(long habitId, long timestamp, float progress, long lastVote,
                                            int totalToRepeat, String userNote) {
        return new UserHabit(habitId, timestamp, progress, lastVote, totalToRepeat, userNote);
    }

    public static UserHabitsWrapper loadAllInProgressUserHabits(UserRepository userRepository, HabitsRepository habitsRepository) {
        return loadUserHabits(habitsRepository, userRepository.getInProgressUserHabitsOrderByCreateTimeDesc());
    }

    private static UserHabitsWrapper loadUserHabits(HabitsRepository habitsRepository, Set<UserHabit> userHabits) {
        // An empty input returns at once and skips the repository lookup by id.
        if (userHabits.isEmpty()) {
            return new UserHabitsWrapper(new LinkedHashSet<>(), userHabits);
        }
        final Set<Habit> habits = habitsRepository.getAllHabitsById(HabitUtils.getHabitsIds(userHabits));
        return new UserHabitsWrapper(sortHabitsByUserHabitsOrder(habits, userHabits), userHabits);
    }

    /**
     * The result follows the order of the user-habit set. A user habit with no matching Habit is
     * skipped, and a Habit with no user habit is left out.
     */
    private static Set<Habit> sortHabitsByUserHabitsOrder(Set<Habit> habits, Set<UserHabit> userHabits) {
        final Set<Habit> result = new LinkedHashSet<>();
        Habit habitTmp;
        for (final UserHabit userHabit : userHabits) {
            habitTmp = getHabitById(habits, userHabit.getHabitId());
            if (habitTmp != null) {
                result.add(habitTmp);
            }
        }

        return result;
    }

    /**
     * Linear scan, so sorting costs habits times user habits comparisons; a long argument is boxed
     * here and compared with equals against getId(). Returns null when nothing matches.
     */
    private static Habit getHabitById(Set<Habit> habits, Long habitId) {
        for (final Habit habit : habits) {
            if (habit.getId().equals(habitId)) {
                return habit;
            }
        }
        return null;
    }

    public static CompletedHabit createCompletedHabit(long habitId, long timestamp) {
        return new CompletedHabit(habitId, timestamp);
    }

    public static Habit createHabit(Long id, Long category, String name, String description, String howTo, String imageUrl, String icon, String color, boolean isDefault, int evaluationQuestionSequencyId, String time, Habit.HabitType scale, boolean isCustom, List<Integer> evaluationQuestionSequencies) {
        return new Habit(id, category, name, description, howTo, imageUrl, isDefault, icon, color, evaluationQuestionSequencyId, time, scale, isCustom, evaluationQuestionSequencies);
    }

    public static Habit createHabit(Long id, Long category, String name, String description, String howTo, String imageUrl, String icon, String color, boolean isDefault, int evaluationQuestionSequencyId, String time, Habit.HabitType scale, Book book, boolean isCustom) {
        return new Habit(id, category, name, description, howTo, imageUrl, isDefault, icon, color, evaluationQuestionSequencyId, time, scale, book, isCustom);
    }

    /**
     * Custom habits have no category, name, how-to, image, icon or color, pass true for isDefault
     * and use 0 as the sequence id.
     */
    public static Habit createCustomHabit(final String description, final String time, final Habit.HabitType scale, final long id) {
        return new Habit(id, null, null, description, null, null, true, null, null, 0, time, scale, true);
    }

}
