/*
 * Holds one entry of a habit's ordered question list: which question it is, for which user habit,
 * and at what position; the id field is not set by the constructor.
 */
package com.jalnelin.android.model.evaluation.util;

public class EvaluationQuestionSequency {
    public long id;

    public long userHabitId;

    public long questionId;

    public int order;

    public EvaluationQuestionSequency(long userHabitId, long questionId, int order) {
        this.userHabitId = userHabitId;
        this.questionId = questionId;
        this.order = order;
    }
}
