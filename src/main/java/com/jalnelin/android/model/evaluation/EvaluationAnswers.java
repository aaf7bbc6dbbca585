/*
 * Wraps an answer DAO so that writes run off the main thread. Each method builds an RxJava
 * Completable, runs its DAO work on the io scheduler and delivers the outcome on the Android main
 * thread. Calls return at once with no handle, so callers cannot wait for or cancel the write, and
 * failures are only logged under the class tag with the method's name. Replacing answers is a
 * chain: changeNew deletes, and only its successful completion starts insertAll as a second
 * background job.
 */
package com.jalnelin.android.model.evaluation;

import android.util.Log;

import com.jalnelin.android.database.DAO.EvaluationAnswerDao;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EvaluationAnswers {

    /**
     * Log tag shared by every error callback in this class.
     */
    private final String EVALUATION_ANSWERS = "EvaluationAnswers";
    private EvaluationAnswerDao evaluationAnswerDao;

    EvaluationAnswers(EvaluationAnswerDao evaluationAnswerDao) {
        this.evaluationAnswerDao = evaluationAnswerDao;
    }

    public EvaluationAnswerDao getEvaluationAnswerDao() {
        return evaluationAnswerDao;
    }

    /**
     * Inserts one answer; nothing follows success, since the completion callback is empty.
     */
    public void addNewEvaluationAnswer(final EvaluationAnswer evaluationAnswer) {
        Completable.fromAction(() -> evaluationAnswerDao.insertAll(evaluationAnswer))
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
                        Log.e(EVALUATION_ANSWERS, "addNewEvaluationAnswer", e);
                    }
                });
    }

    /**
     * Deletes rows matching the question ids of the given answers, then reinserts the list; if the
     * delete throws, onError logs it and the inserts never run.
     */
    public void changeNew(final List<EvaluationAnswer> evaluationAnswers) {
        Completable.fromAction(() -> {
            // Ids are collected in list order and duplicates are kept, so two answers to one
            // question pass that id twice.
            final List<Long> evaluationQuestionIds = new ArrayList<>();
            for (EvaluationAnswer answer : evaluationAnswers) {
                evaluationQuestionIds.add(answer.questionId);
            }

            evaluationAnswerDao.deleteById(evaluationQuestionIds);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread after the delete finishes and schedules the
                        // inserts as a separate io job, so other writes may run between the two
                        // steps.
                        insertAll(evaluationAnswers);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(EVALUATION_ANSWERS, "changeNew", e);
                    }
                });
    }

    /**
     * Inserts answers one at a time in list order inside a single action; an exception from any
     * insert stops the remaining ones and is logged once.
     */
    public void insertAll(final List<EvaluationAnswer> evaluationAnswers) {
        Completable.fromAction(() -> {
            for (EvaluationAnswer evaluationAnswer : evaluationAnswers) {
                evaluationAnswerDao.insertAll(evaluationAnswer);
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
                        Log.e(EVALUATION_ANSWERS, "insertAll", e);
                    }
                });
    }

    public void deleteAll() {
        Completable.fromAction(() -> evaluationAnswerDao.deleteAll())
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
                        Log.e(EVALUATION_ANSWERS, "deleteAll", e);
                    }
                });
    }
}
