/*
 * Plain record of one numeric answer to a question for a user habit on a date; the constructor
 * leaves id at zero.
 */
package com.jalnelin.android.model.evaluation;

import java.sql.Date;

public class EvaluationAnswer {

    public long id;

    public int answer;

    public long questionId;

    public long userHabit;

    public Date date;

    public EvaluationAnswer(int answer, long questionId, long userHabit, Date date) {
        this.answer = answer;
        this.questionId = questionId;
        this.userHabit = userHabit;
        this.date = date;
    }
}
