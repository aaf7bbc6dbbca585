/*
 * Holds a user's link to one habit: the habit id, creation time, position in the user's list, a
 * push notification time and two lists of evaluation entries. Every field has a setter, so an
 * instance can be built empty and filled or changed later.
 */
package com.jalnelin.android.service.firebase;

import java.util.HashMap;
import java.util.List;

public class UserHabitDTO {
    private long habitId;
    private long createTime;
    private long positionOnList;
    private PushNotificationTimeDTO pushNotificationTime;
    /**
     * Each evaluation entry is an untyped map from String keys to arbitrary values; nothing here
     * checks which keys are present or what types the values have.
     */
    private List<HashMap<String, Object>> evaluationAnswers;
    private List<HashMap<String, Object>> evaluationResults;

    public UserHabitDTO() {
    }

    /**
     * This constructor does not set the evaluation lists, which stay null until their setters are
     * called.
     */
    public UserHabitDTO(long habitId, long createTime, long positionOnList, PushNotificationTimeDTO pushNotificationTime) {
        this.habitId = habitId;
        this.createTime = createTime;
        this.positionOnList = positionOnList;
        this.pushNotificationTime = pushNotificationTime;
    }

    public long getHabitId() {
        return habitId;
    }

    public void setHabitId(long habitId) {
        this.habitId = habitId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPositionOnList() {
        return positionOnList;
    }

    public void setPositionOnList(long positionOnList) {
        this.positionOnList = positionOnList;
    }

    public PushNotificationTimeDTO getPushNotificationTime() {
        return pushNotificationTime;
    }

    public void setPushNotificationTime(PushNotificationTimeDTO pushNotificationTime) {
        this.pushNotificationTime = pushNotificationTime;
    }

    public void setEvaluationAnswers(List<HashMap<String, Object>> evaluationAnswers) {
        this.evaluationAnswers = evaluationAnswers;
    }

    public List<HashMap<String, Object>> getEvaluationAnswers() {
        return evaluationAnswers;
    }

    public List<HashMap<String, Object>> getEvaluationResults() {
        return evaluationResults;
    }

    public void setEvaluationResults(List<HashMap<String, Object>> evaluationResults) {
        this.evaluationResults = evaluationResults;
    }
}
