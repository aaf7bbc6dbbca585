/*
 * Inserts VotingAnswers rows through a VotingAnswersDAO without blocking the caller. The
 * package-private constructor wraps one DAO, and insertVotingAnswer calls its insertAll once per
 * list element on the RxJava io scheduler. The result is delivered on the Android main thread, and
 * failures are only logged.
 */
package com.jalnelin.android.database.operations;

import android.util.Log;

import com.jalnelin.android.database.DAO.VotingAnswersDAO;
import com.jalnelin.android.database.entity.VotingAnswers;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VotingAnswersOperations {
    private final String VOTING_ANSWERS_OPERATIONS = "VOTING_ANSWERS_OPERATIONS";

    private final VotingAnswersDAO mVotingAnswersDAO;

    VotingAnswersOperations(VotingAnswersDAO votingAnswersDAO){
        mVotingAnswersDAO = votingAnswersDAO;
    }

    public VotingAnswersDAO getVotingAnswersDAO() {
        return mVotingAnswersDAO;
    }

    /**
     * Returns before any row is written, and the caller gets no handle to cancel or await the
     * work. An empty list completes with nothing inserted. An exception from one insertAll ends
     * the loop, leaves the earlier rows in place, and goes only to the log under the tag field.
     */
    public void insertVotingAnswer(List<VotingAnswers> votingAnswers) {
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                for (VotingAnswers answers: votingAnswers){
                    mVotingAnswersDAO.insertAll(answers);
                }
            }
        }).subscribeOn(Schedulers.io())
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
                        Log.e(VOTING_ANSWERS_OPERATIONS, "insertVotingAnswer", e);
                    }
                });
    }


}
