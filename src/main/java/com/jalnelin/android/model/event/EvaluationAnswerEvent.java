/*
 * Event for one evaluation answer. The habit id becomes the item id. Question 3 with answer 2 is
 * described as "Evaluation answer;questionId:3;answer:2".
 */
package com.jalnelin.android.model.event;

class EvaluationAnswerEvent extends Event {
    /**
     * These -1 defaults are always overwritten by the constructor.
     */
    private long habitId = -1;
    private long questionId = -1;
    private int answer = -1;

    EvaluationAnswerEvent(long habitId, long questionId, int answer, String uuid) {
        super(uuid);
        this.habitId = habitId;
        this.questionId = questionId;
        this.answer = answer;
        setItemId(String.valueOf(habitId));


    }

    @Override
    public String getDescription() {
        return "Evaluation answer;questionId:" + questionId + ";answer:" + answer;

    }
}
