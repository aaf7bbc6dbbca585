/*
 * Wraps a result DAO so that writes happen on the RxJava io scheduler with callbacks on the
 * Android main thread, returning nothing to callers and only logging failures. Adding a single
 * result is the one path with a follow-up: once the insert succeeds, it starts FirebaseService
 * through the application context held by FacebookSdk. Replacing results is a chain in which
 * changeNew deletes by user habit and, on success, hands the same list to insertAll as a second
 * background job.
 */
package com.jalnelin.android.model.evaluation;

import android.content.Intent;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.jalnelin.android.database.DAO.EvaluationResultDao;
import com.jalnelin.android.service.firebase.FirebaseService;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EvaluationResults {

    /**
     * Log tag used by every error callback here.
     */
    private final String EVALUATION_RESULTS = "EvaluationResults";
    private EvaluationResultDao evaluationResultDao;

    EvaluationResults(EvaluationResultDao evaluationResultDao) {
        this.evaluationResultDao = evaluationResultDao;
    }

    public EvaluationResultDao getEvaluationResultDao() {
        return evaluationResultDao;
    }

    /**
     * Only this single insert triggers the service; insertAll and changeNew write results without
     * starting it.
     */
    public void addNewEvaluationResult(final EvaluationResult evaluationResult) {
        Completable.fromAction(() -> evaluationResultDao.insertAll(evaluationResult))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread only after a successful insert; a failed insert
                        // is logged instead and no service is started.
                        FacebookSdk.getApplicationContext().startService(new Intent(FacebookSdk.getApplicationContext(), FirebaseService.class));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(EVALUATION_RESULTS, "addNewEvaluationResult", e);
                    }
                });
    }

    /**
     * Removes rows keyed by the user habit of each given result, then reinserts the list; a failed
     * delete is logged and the inserts are skipped.
     */
    public void changeNew(final List<EvaluationResult> evaluationResults) {
        Completable.fromAction(() -> {
            // Habit ids keep list order and duplicates, so two results for one habit pass the same
            // id twice.
            final List<Long> evaluationHabitIds = new ArrayList<>();
            for (EvaluationResult result : evaluationResults) {
                evaluationHabitIds.add(result.userHabit);
            }

            evaluationResultDao.deleteById(evaluationHabitIds);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // Second background job started from the main thread; the delete and
                        // inserts are not one unit, so other writes may run between them.
                        insertAll(evaluationResults);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(EVALUATION_RESULTS, "changeNew", e);
                    }
                });
    }

    public void insertAll(final List<EvaluationResult> evaluationResults) {
        Completable.fromAction(() -> {
            // Inserts in list order; an exception in one insert stops the rest and is logged once.
            for (EvaluationResult evaluationResult : evaluationResults) {
                evaluationResultDao.insertAll(evaluationResult);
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
                        Log.e(EVALUATION_RESULTS, "insertAll", e);
                    }
                });
    }

    public void deleteAll() {
        Completable.fromAction(() -> evaluationResultDao.deleteAll())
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
                        Log.e(EVALUATION_RESULTS, "deleteAll", e);
                    }
                });
    }
}
