/*
 * Event marking the start of an evaluation; its item id is the habit id, as text.
 */
package com.jalnelin.android.model.event;

class EvaluationStartedEvent extends Event {
    private long habitId = -1;

    EvaluationStartedEvent(long habitId, String uuid) {
        super(uuid);
        this.habitId = habitId;
        setItemId(String.valueOf(habitId));

    }

    @Override
    public String getDescription() {
        return "Evaluation started";
    }
}
