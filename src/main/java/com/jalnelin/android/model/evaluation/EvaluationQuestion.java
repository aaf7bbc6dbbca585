/*
 * Public mutable record of one evaluation question: text fields, a scale string, a weight and a
 * required point count, all set together by the constructor.
 */
package com.jalnelin.android.model.evaluation;

public class EvaluationQuestion {

    public long id;

    public String title;

    public String descriptions;

    public String scale;

    public Float weight;

    public int requiredPoints;

    public EvaluationQuestion(long id, String title, String descriptions, String scale, Float weight, int requiredPoints) {
        this.id = id;
        this.title = title;
        this.descriptions = descriptions;
        this.scale = scale;
        this.weight = weight;
        this.requiredPoints = requiredPoints;
    }
}
