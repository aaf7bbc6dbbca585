/*
 * Event for an evaluation result. The habit id becomes the item id, and the result is shown as a
 * truncated percentage.
 */
package com.jalnelin.android.model.event;

class EvaluationResultEvent extends Event {
    private long habitId = -1;
    private float result = -1;

    EvaluationResultEvent(long habitId, float result, String uuid) {
        super(uuid);
        this.habitId = habitId;
        this.result = result;
        setItemId(String.valueOf(habitId));
    }

    @Override
    public String getDescription() {
        // Multiplies by 100 and truncates: 0.876 gives 87 and -1 gives -100. A NaN result casts to
        // 0.
        return "Evaluation results" + ";result:" + (int) (result * 100);

    }
}
