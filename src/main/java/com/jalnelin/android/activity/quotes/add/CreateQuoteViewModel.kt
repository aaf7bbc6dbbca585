/*
 * Inserts a quote at the end of the stored order, in two chained steps that run on the io
 * scheduler. save reads the highest ordering number and sets the quote's ordering one past it, and
 * only then calls saveQuote. saveQuote inserts the quote and posts 1 to saveQuote when it
 * succeeds. Every subscription goes into one CompositeDisposable, which onCleared disposes.
 */
package com.jalnelin.android.activity.quotes.add

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.jalnelin.android.BaseViewModel
import com.jalnelin.android.database.DAO.QuoteDAO
import com.jalnelin.android.database.entity.Quote

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CreateQuoteViewModel(private val quoteDAO: QuoteDAO) : BaseViewModel(){

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    var saveQuote = MutableLiveData<Int>()

    fun save(quote: Quote){

        val disposable = quoteDAO.getLastOrderingNumber()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .defaultIfEmpty(0L)
            .subscribe(
                { objectMaxId ->
                    quote.ordering = objectMaxId + 1
                    saveQuote(quote) },
                { error ->
                    Log.e("Error: ", "insertNewHabit", error)
                })

        compositeDisposable.add(disposable)
    }

    private fun saveQuote(quote: Quote){

        val disposable = quoteDAO.insert(quote)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {saveQuote.value = 1},
                {
                    error -> Log.e("Error insert quote: ", "", error) } )

        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        compositeDisposable.apply {
            dispose()
            clear()
        }
        super.onCleared()
    }
}
