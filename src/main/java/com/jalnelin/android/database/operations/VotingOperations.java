/*
 * Writes Voting rows and restores the last answer through a VotingDAO, running each write on the
 * RxJava io scheduler and reporting on the Android main thread. Every public write returns at
 * once, and its failure is only logged under one tag. restoreVoting has two steps: it reads the
 * newest Voting through a DAO taken from RepositoryFactory for the given Context, then writes the
 * server's answer onto that row through this instance's own DAO. The constructor is
 * package-private, so instances are built inside this package.
 */
package com.jalnelin.android.database.operations;

import android.content.Context;
import android.util.Log;

import com.jalnelin.android.database.DAO.VotingDAO;
import com.jalnelin.android.database.entity.Voting;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.service.firebase.LastVoteDTO;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.sql.Date;
import java.util.List;

public class VotingOperations {
    private final String VOTING_OPERATIONS = "VOTING_OPERATIONS";

    private final VotingDAO mVotingDAO;

    VotingOperations(VotingDAO votingDAO) {
        mVotingDAO = votingDAO;
    }

    public VotingDAO getVotingDAO() {
        return mVotingDAO;
    }

    /**
     * Inserts the rows one at a time in list order. An empty list completes with nothing written.
     * A failure partway through stops the loop but keeps the rows already inserted.
     */
    public void insertVoting(List<Voting> listOfVoting) {
        Completable.fromAction(() -> {
            for (Voting vote : listOfVoting) {
                mVotingDAO.insertAll(vote);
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
                        Log.e(VOTING_OPERATIONS, "insertVoting", e);
                    }
                });
    }

    /**
     * Copies the server's last vote onto the newest local Voting, if one exists. The lookup goes
     * through a new operations object built on the repository's DAO, but the update goes through
     * this instance's DAO.
     */
    public void restoreVoting(LastVoteDTO lastVoteDTO, Context context) {
        VotingOperations votingOperations = new VotingOperations(RepositoryFactory.getVotingDAO(context));
        votingOperations.getVotingDAO().getLastVoting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(new Voting(-1L, "", "", 0L, "", 0))
                .subscribe(new Consumer<Voting>() {
                    @Override
                    public void accept(Voting lastVoting) {
                        if (lastVoting.id > 0L) {
                            Completable.fromAction(new Action() {
                                @Override
                                public void run() {
                                    // Multiplying by 1000 treats the DTO value as seconds and
                                    // turns it into the milliseconds java.sql.Date takes, so 90
                                    // becomes 90,000 ms. The 1000L literal keeps the product in
                                    // long arithmetic.
                                    lastVoting.lastAnswerDate = new Date(lastVoteDTO.getDate() * 1000L);
                                    lastVoting.answerIndex = lastVoteDTO.getAnswer();
                                    // The fetched object is changed in memory and then written
                                    // back. Both steps run inside this io-scheduler action, not on
                                    // the main thread.
                                    mVotingDAO.updateVoting(lastVoting);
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
                                            Log.e(VOTING_OPERATIONS, "restoreVoting", e);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Hands id, answerIndex and voting unchanged to the DAO's insertVotingAnswer on the io
     * scheduler. Nothing is validated here, so any range rule on answerIndex rests with the DAO.
     */
    public void chooseVotingAnswer(long id, int answerIndex, Voting voting) {
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                mVotingDAO.insertVotingAnswer(id, answerIndex, voting);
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
                        Log.e(VOTING_OPERATIONS, "chooseVotingAnswer", e);
                    }
                });
    }
}
