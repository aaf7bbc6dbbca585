/*
 * Records the user's vote on a future book: each setBookIsVoted call reads the user's private
 * data, adds or removes the book id in futureBooksVoted and saves the data back. Votes run one at
 * a time so that two read-modify-write cycles never overlap. enqueueVote either starts a vote or
 * queues it. finishVote, called on every success and error path, starts the next queued vote or
 * clears the running flag.
 */
package com.jalnelin.android.functionalities.search.future_book

import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.logger.EventLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayDeque

object FutureBooksFunctions {
    private val voteQueue = ArrayDeque<() -> Unit>()
    private var voteRunning = false
    fun setBookIsVoted(futureBookId: String, doOnSuccess: () -> Unit, isVoted: Boolean){
        enqueueVote {
        UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({userPrivateData ->
                if (isVoted){
                    userPrivateData.futureBooksVoted += futureBookId
                } else {
                    userPrivateData.futureBooksVoted -= futureBookId
                }
                UserPrivateRepository.saveUserPrivateDataWithResponse(userPrivateData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                       // finishVote comes before doOnSuccess, so the next queued vote still starts
                       // if the callback throws.
                       finishVote()
                       doOnSuccess()
                    },{
                        finishVote()
                        EventLogger.logErrorMessage(it.message)
                    })
            },{
                finishVote()
                EventLogger.logErrorMessage(it.message)
            })
        }
    }

    private fun enqueueVote(vote: () -> Unit) {
        val start = synchronized(this) {
            if (voteRunning) {
                voteQueue.add(vote)
                false
            } else {
                voteRunning = true
                true
            }
        }
        if (start) vote()
    }

    private fun finishVote() {
        val next = synchronized(this) {
            val n = voteQueue.poll()
            // The flag is cleared only when the queue is empty, so a vote queued during the
            // handoff is never started alongside another one.
            if (n == null) voteRunning = false
            n
        }
        next?.invoke()
    }
}
