/*
 * Scores a set of evaluation answers as a weighted average, where each answer is first divided by
 * its question's scale maximum, and maps a progress rate to a star count. Answers and questions
 * are paired by list index, so the question list must be at least as long as the answer list.
 */
package com.jalnelin.android.model.evaluation.evaluation_logic;

import com.jalnelin.android.model.evaluation.EvaluationAnswer;
import com.jalnelin.android.model.evaluation.EvaluationQuestion;

import java.util.List;

public class EvaluationLogic {
    public static double calculateEvaluationResult(List<EvaluationAnswer> evaluationAnswers, List<EvaluationQuestion> evaluationQuestions) {
        double sum = 0;
        double sumOfWeight = 0;

        for (int i = 0; i < evaluationAnswers.size(); i++) {
            EvaluationAnswer evaluationAnswer = evaluationAnswers.get(i);
            EvaluationQuestion evaluationQuestion = evaluationQuestions.get(i);
            // A scale with no known maximum yields 0, so that question is skipped and adds nothing
            // to either the sum or the weights.
            if (getMaxQuestionValue(evaluationQuestion) != 0) {
                // Example: a faces answer of 3 with weight 2 adds 3/4*2 = 1.5, and a yesNo answer
                // of 1 with weight 1 adds 1, so the result is 2.5 / 3 ≈ 0.83.
                sum += (evaluationAnswer.answer / getMaxQuestionValue(evaluationQuestion)) * evaluationQuestion.weight;
                sumOfWeight += evaluationQuestion.weight;
            }
        }
        // If no question counted, this is 0.0 / 0.0, which gives NaN.
        return sum / (sumOfWeight);
    }

    private static double getMaxQuestionValue(EvaluationQuestion evaluationQuestion) {
        return getMaxValueByQuestionType(evaluationQuestion.scale);
    }

    private static double getMaxValueByQuestionType(String scale) {
        // A null scale makes this string switch throw NullPointerException.
        switch (scale) {
            case "faces":
                return 4;
            case "yesNo":
                return 1;
        }

        if (scale.matches("range[0-9]+to[0-9]+")) {
            return getRangeFragment(scale);
        }

        return 0;
    }

    private static double getRangeFragment(String scale) {
        // For "range1to10" the prefix "range1to" is stripped, leaving "10" as the maximum; the
        // lower bound plays no part.
        String to = scale.replaceAll("range[0-9]+to", "");
        return Integer.valueOf(to);
    }

    public static int getNumberOfStarsByProgress(float rate) {
        // Only a rate of exactly 1 earns three stars; for example 0.8 gives 2, 0.6 gives 1 and 0.3
        // gives 0.
        if (rate == 1) {
            return 3;
        } else if (rate >= 0.75) {
            return 2;
        } else if (rate >= 0.5) {
            return 1;
        } else {
            return 0;
        }
    }

}
