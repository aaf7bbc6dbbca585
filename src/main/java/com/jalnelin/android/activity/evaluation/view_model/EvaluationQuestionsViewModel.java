/*
 * Holds the state of one evaluation run in an androidx ViewModel, so the lists, current question,
 * counters, result and chosen habit outlive configuration changes while callers read and write the
 * public fields directly.
 */
package com.jalnelin.android.activity.evaluation.view_model;

import androidx.lifecycle.ViewModel;

import com.jalnelin.android.model.evaluation.EvaluationAnswer;
import com.jalnelin.android.model.evaluation.EvaluationQuestion;
import com.jalnelin.android.model.evaluation.EvaluationResult;
import com.jalnelin.android.model.habit.Habit;

import java.util.ArrayList;
import java.util.List;

public class EvaluationQuestionsViewModel extends ViewModel {
    public List<Long> evaluationSequence = new ArrayList<>();
    public List<EvaluationQuestion> evaluationQuestions = new ArrayList<>();
    public List<EvaluationAnswer> evaluationAnswers = new ArrayList<>();

    public EvaluationQuestion currentEvaluationQuestion;
    public EvaluationResult evaluationResult;
    public int currentItereator = 0;
    public int currentAnswer = 0;
    public int answerSum = 0;
    /**
     * The only private member. It is read through getHabit and stays null until setHabit is
     * called.
     */
    private Habit mHabit;

    public Habit getHabit() {
        return mHabit;
    }

    public void setHabit(Habit habit) {
        mHabit = habit;
    }
}
