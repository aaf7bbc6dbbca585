/*
 * Replaces the stored question sequence table off the main thread in two chained RxJava steps: a
 * full delete, then inserts of the new list once the delete completes. Both steps run on the io
 * scheduler with callbacks on the Android main thread, and failures are only logged.
 */
package com.jalnelin.android.model.evaluation;

import android.util.Log;

import com.jalnelin.android.database.DAO.EvaluationQuestionSequencyDao;
import com.jalnelin.android.model.evaluation.util.EvaluationQuestionSequency;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EvaluationQuestionSequences {

    /**
     * Log tag used by both error callbacks.
     */
    private final String EVALUATION_QUESTION_SEQUENCES = "EvaluationQuestionSequences";
    private final EvaluationQuestionSequencyDao evaluationQuestionSequencyDao;

    EvaluationQuestionSequences(EvaluationQuestionSequencyDao evaluationQuestionSequencyDao) {
        this.evaluationQuestionSequencyDao = evaluationQuestionSequencyDao;
    }

    public EvaluationQuestionSequencyDao getEvaluationQuestionSequencyDao() {
        return evaluationQuestionSequencyDao;
    }

    /**
     * Clears every stored sequence regardless of the new list; an empty list therefore leaves the
     * table empty, and a failed delete skips the inserts.
     */
    public void changeNewEvaluationQuestionSequency(List<EvaluationQuestionSequency> evaluationQuestionSequences) {
        Completable.fromAction(() -> evaluationQuestionSequencyDao.deleteAll())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // Starts the insert step from the main thread only after the delete
                        // succeeded, keeping the delete strictly before the inserts.
                        insertEvaluationSequences(evaluationQuestionSequences);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(EVALUATION_QUESTION_SEQUENCES, "changeNewEvaluationQuestionSequency", e);
                    }
                });
    }

    /**
     * Inserts each sequence in list order within one action; an exception stops the rest, and rows
     * written before it remain.
     */
    private void insertEvaluationSequences(final List<EvaluationQuestionSequency> evaluationQuestionSequences) {
        Completable.fromAction(() -> {
            for (EvaluationQuestionSequency evaluationQuestionSequency : evaluationQuestionSequences) {
                evaluationQuestionSequencyDao.insertAll(evaluationQuestionSequency);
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
                        Log.e(EVALUATION_QUESTION_SEQUENCES, "insertEvaluationSequences", e);
                    }
                });
    }
}
