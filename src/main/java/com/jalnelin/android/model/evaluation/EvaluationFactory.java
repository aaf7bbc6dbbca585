/*
 * Gives code outside this package its way to build the evaluation stores, whose constructors are
 * package-private. It also forwards arguments unchanged to the constructors of the evaluation
 * records. Each call creates a new object; nothing is cached or shared between calls.
 */
package com.jalnelin.android.model.evaluation;

import com.jalnelin.android.database.DAO.EvaluationAnswerDao;
import com.jalnelin.android.database.DAO.EvaluationQuestionDao;
import com.jalnelin.android.database.DAO.EvaluationQuestionSequencyDao;
import com.jalnelin.android.database.DAO.EvaluationResultDao;
import com.jalnelin.android.model.evaluation.util.EvaluationQuestionSequency;

import java.sql.Date;

public class EvaluationFactory {
    public static EvaluationQuestions getEvaluationQuestions(EvaluationQuestionDao evaluationQuestionDao) {
        return new EvaluationQuestions(evaluationQuestionDao);
    }

    public static EvaluationAnswers getEvaluationAnswers(EvaluationAnswerDao evaluationAnswerDao) {
        return new EvaluationAnswers(evaluationAnswerDao);
    }

    public static EvaluationResults getEvaluationResults(EvaluationResultDao evaluationResultDao) {
        return new EvaluationResults(evaluationResultDao);
    }

    public static EvaluationQuestionSequences getEvaluationQuestionSequency(EvaluationQuestionSequencyDao evaluationQuestionSequencyDao) {
        return new EvaluationQuestionSequences(evaluationQuestionSequencyDao);
    }

    /**
     * The float weight is boxed into the question's Float field here, so questions built this way
     * never carry a null weight.
     */
    public static EvaluationQuestion createEvaluationQuestion(long id, String title, String descriptions, String scale, float weight, int requiredPoints) {
        return new EvaluationQuestion(id, title, descriptions, scale, weight, requiredPoints);
    }

    /**
     * id is not a parameter, so answers made here start with id zero, as do results from
     * createEvaluationResult.
     */
    public static EvaluationAnswer createEvaluationAnswer(int answer, long questionId, long userHabit, Date date) {
        return new EvaluationAnswer(answer, questionId, userHabit, date);
    }

    public static EvaluationResult createEvaluationResult(float progress, Date updateDate, long userHabit) {
        return new EvaluationResult(progress, updateDate, userHabit);
    }

    public static EvaluationQuestionSequency createEvaluationQuestionSequency(long id, long nextQuestionId, int nextScore) {
        return new EvaluationQuestionSequency(id, nextQuestionId, nextScore);
    }
}
