/*
 * Public record of a progress value for a user habit on a date; id stays zero until assigned.
 */
package com.jalnelin.android.model.evaluation;

import java.sql.Date;

public class EvaluationResult {

    public long id;

    public float progress;

    public Date date;

    public long userHabit;

    public EvaluationResult(float progress, Date date, long userHabit) {
        this.progress = progress;
        this.date = date;
        this.userHabit = userHabit;
    }
}
