/*
 * Merges a batch of habits into the repository. It stores the batch size in the context, rebuilds
 * each habit's ordered question sequence, and splits the habits into ones whose id is not yet
 * stored and ones that already exist.
 */
package com.jalnelin.android.model.habit;

import android.content.Context;

import com.jalnelin.android.MainUtils;
import com.jalnelin.android.model.evaluation.EvaluationFactory;
import com.jalnelin.android.model.evaluation.EvaluationQuestionSequences;
import com.jalnelin.android.model.evaluation.util.EvaluationQuestionSequency;
import com.jalnelin.android.model.repository.HabitsRepository;
import com.jalnelin.android.repository.RepositoryFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Habits {
    private final HabitsRepository habitsRepository;

    Habits(final HabitsRepository habitsRepository) {
        this.habitsRepository = habitsRepository;
    }

    public void addNewHabits(final Set<Habit> habits, Context context) {
        // The stored count is the whole batch size, not just the number of new habits.
        MainUtils.saveCurrentActionsNumber(context, habits.size());

        EvaluationQuestionSequences evaluationQuestionSequences = EvaluationFactory.getEvaluationQuestionSequency(RepositoryFactory.getEvaluationQuestionSequencyDao(context));
        List<EvaluationQuestionSequency> evaluationQuestionSequencies = new ArrayList<>();
        List<Long> newHabitIds = new ArrayList<>();
        // Ids are read once before the loop, so a habit is treated as new only if its id was
        // absent before this call.
        final Set<Long> ids = habitsRepository.getAllHabitsIds();
        final Set<Habit> newHabits = new HashSet<>();
        final Set<Habit> editHabits = new HashSet<>();
        for (Habit habit : habits) {
            newHabitIds.add(habit.getId());
            if (!ids.contains(habit.getId())) {
                newHabits.add(habit);
            } else {
                editHabits.add(habit);
            }

            // Each question id gets its list index as its order, so a habit with questions [7, 3]
            // yields order 0 for 7 and order 1 for 3.
            for (int i = 0; i < habit.getEvaluationQuestionSequency().size(); i++) {
                evaluationQuestionSequencies.add(new EvaluationQuestionSequency(habit.getId(), habit.getEvaluationQuestionSequency().get(i), i));
            }
        }

        // All sequences are written before any habit is saved or updated.
        evaluationQuestionSequences.changeNewEvaluationQuestionSequency(evaluationQuestionSequencies);

        if (!newHabits.isEmpty()) {
            // New habits are saved in one batch call, while existing ones are updated one at a
            // time below.
            habitsRepository.saveHabits(newHabits);
        }
        for (final Habit editHabit : editHabits) {
            habitsRepository.update(editHabit);
        }

    }
}
