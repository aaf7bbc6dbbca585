/*
 * Adds and edits quotes in the user's private data. Each public method returns an Observable that
 * loads the data from UserPrivateRepository on the io scheduler, changes the quotes map on the
 * main thread and saves the whole object back. Note changes turn every failure into false, while
 * quote creation emits the saved data or passes errors to onError.
 */
package com.jalnelin.android.functionalities.quotes.logic

import com.jalnelin.android.extensions.getNextKey
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.UserPrivateData
import com.jalnelin.android.firestore.models.user_data.QuoteModel
import com.jalnelin.android.functionalities.quotes.models.QuoteBookModel
import com.jalnelin.android.logger.EventLogger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object QuoteFunctions {

    /**
     * Runs only when the returned Observable is subscribed. It emits false if the data is null,
     * has no quotes or lacks quoteId, and otherwise emits the Boolean that the save returns.
     */
    fun changeQuoteNote(quoteId: String, note: String?): Observable<Boolean> {
        return Observable.create { emitter ->
            UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userPrivateData ->
                    if (userPrivateData != null && userPrivateData.quotes.isNotEmpty()) {
                        val quoteModel = userPrivateData.quotes[quoteId]
                        if (quoteModel != null) {
                            // This changes the model inside the loaded data in place, so the save
                            // below writes the new note. A null note clears it.
                            quoteModel.note = note
                            UserPrivateRepository.saveUserPrivateDataWithResponse(userPrivateData, null)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    { success -> emitter.onNext(success) },
                                    { throwable ->
                                        EventLogger.logErrorMessage(throwable.message)
                                        emitter.onNext(false)
                                    }
                                )
                        } else {
                            emitter.onNext(false)
                        }
                    } else {
                        emitter.onNext(false)
                    }
                }, { throwable ->
                    EventLogger.logErrorMessage(throwable.message)
                    emitter.onNext(false)
                })
        }
    }

    /**
     * Clearing a note is a note change to null, and an error from the inner stream becomes false.
     */
    fun onDeleteNoteClick(quoteId: String): Observable<Boolean> {
        return Observable.create { emitter ->
            changeQuoteNote(quoteId, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { success -> emitter.onNext(success) },
                    { throwable ->
                        EventLogger.logErrorMessage(throwable.message)
                        emitter.onNext(false)
                    }
                )
        }
    }

    /**
     * Order matters here: [a, b] and [b, a] are different, because each pair at the same index
     * must be equal by QuoteBookModel's equals.
     */
    fun quoteListsEqual(list1: List<QuoteBookModel>, list2: List<QuoteBookModel>): Boolean {
        // Check if the sizes are equal
        if (list1.size != list2.size) {
            return false
        }

        // Compare each element of the lists
        for ((p1, p2) in list1.zip(list2)) {
            if (p1 != p2) {
                return false
            }
        }

        return true
    }

    fun createNewQuote(
        content: String,
        bookId: String,
        habitId: String?,
        chapterId: String?,
        color: String,
    ): Observable<UserPrivateData> {
        // createdAt is in epoch seconds (milliseconds divided by 1000). An order of -1 is replaced
        // in setQuoteIdAndSave before saving.
        return setQuoteIdAndSave(
            QuoteModel(
                createdAt = System.currentTimeMillis() / 1000,
                order = -1L,
                content = content,
                bookId = bookId,
                habitId = habitId,
                chapterId = chapterId,
                note = null,
                color = color
            )
        )
    }

    /**
     * Puts the quote under a new key, with an order one above the current maximum, then passes the
     * same emitter to saveNewQuote so that the data is emitted after the write.
     */
    private fun setQuoteIdAndSave(quote: QuoteModel): Observable<UserPrivateData> {
        return Observable.create<UserPrivateData> { emitter ->
            UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { userPrivateData ->
                        userPrivateData?.let { data ->
                            val newKey = when (data.quotes.isNotEmpty()) {
                                true -> data.quotes.getNextKey()
                                false -> "1"
                            }
                            // For existing orders 3 and 7 the new quote gets 8. With no quotes,
                            // maxOrNull is null, so the order is 0 + 1 = 1.
                            val maxOrder =
                                (data.quotes.values.map { it.order }.maxOrNull() ?: 0L) + 1L
                            quote.order = maxOrder
                            data.quotes[newKey] = quote
                            saveNewQuote(emitter, data)
                        }
                    },
                    { throwable ->
                        emitter.onError(throwable)
                    }
                )
        }
    }

    /**
     * Completes the emitter from setQuoteIdAndSave. On success it emits the object that was
     * written, not a fresh read. On failure it logs the error and forwards it.
     */
    private fun saveNewQuote(
        emitter: ObservableEmitter<UserPrivateData>,
        userPrivateData: UserPrivateData
    ) {
        UserPrivateRepository.saveUserPrivateDataWithResponse(userPrivateData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { emitter.onNext(userPrivateData) },
                { throwable ->
                    EventLogger.logErrorMessage(throwable.message)
                    emitter.onError(throwable)
                }
            )
    }

}
