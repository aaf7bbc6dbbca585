/*
 * Replaces all stored evaluation questions with a given set. The delete and the inserts run inside
 * one RxJava action on the io scheduler, and only errors are reported, by logging on the main
 * thread.
 */
package com.jalnelin.android.model.evaluation;

import android.util.Log;

import com.jalnelin.android.database.DAO.EvaluationQuestionDao;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;

public class EvaluationQuestions {
    /**
     * Log tag for the error callback.
     */
    private final String EVALUATION_QUESTIONS = "EvaluationQuestions";
    private final EvaluationQuestionDao evaluationQuestionDao;

    EvaluationQuestions(EvaluationQuestionDao evaluationQuestionDao) {
        this.evaluationQuestionDao = evaluationQuestionDao;
    }

    public EvaluationQuestionDao getEvaluationQuestionDao() {
        return evaluationQuestionDao;
    }

    /**
     * Insert order follows the set's own iteration order; an empty set just clears the table, and
     * an exception from any insert ends the action after the delete has already run.
     */
    public void addNewEvaluationQuestion(final Set<EvaluationQuestion> evaluationQuestions) {
        Completable.fromAction(() -> {
            evaluationQuestionDao.deleteAll();

            for (EvaluationQuestion evaluationQuestion : evaluationQuestions) {
                evaluationQuestionDao.insertAll(evaluationQuestion);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(EVALUATION_QUESTIONS, "addNewEvaluationQuestion", e);
                    }
                });
    }
}
