/*
 * Loads the user's private data on an IO thread and, on the main thread, rebuilds the quote book
 * list from it and reports through listRefreshStatus. deleteQuote loads the same data again,
 * removes the entry for quoteId from the quotes and saves the user back. Views are expected to
 * call getQuotes first and then read getQuoteList once the status changes. Every subscription goes
 * into one CompositeDisposable, which is disposed in onCleared.
 */
package com.jalnelin.android.functionalities.quotes.view_model

import androidx.lifecycle.MutableLiveData
import com.jalnelin.android.base_components.BaseViewModel
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.functionalities.quotes.logic.QuotesLogic
import com.jalnelin.android.functionalities.quotes.models.QuoteBookModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class QuotesViewModel: BaseViewModel() {

    /**
     * Each load assigns a new list rather than changing this one, so a list obtained earlier from
     * getQuoteList keeps its old contents.
     */
    private var quoteBookList: MutableList<QuoteBookModel> = mutableListOf()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Holds 1 after quotes are loaded and 0 when there are none.
     */
    var listRefreshStatus = MutableLiveData<Int>()

    fun getQuotes(){
        var observable = UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        var disposable = observable.subscribe({ user->
            val quotes = user.quotes
            if(quotes.isNotEmpty()) {
                // The grouping and ordering by creation time and book come entirely from
                // QuotesLogic.
                quoteBookList = QuotesLogic.sortQuotesByCreatedAtTimeAndBook(quotes)
                listRefreshStatus.value = 1
            } else {
                quoteBookList = mutableListOf()
                listRefreshStatus.value = 0
            }
        }, { })
        compositeDisposable.add(disposable)
    }

    fun deleteQuote(quoteId: String, listEmpty: Boolean){
        var observable = UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        var disposable = observable.subscribe({ user->
            if(user != null){
                if(user.quotes.isNotEmpty()){
                    user.quotes.remove(quoteId)
                    UserPrivateRepository.saveUserPrivateData(user)
                    // The caller says whether the list will be empty, so only that case is
                    // signalled here, with 0.
                    if(listEmpty)
                        listRefreshStatus.value = 0
                }
            }
        }, { })
        compositeDisposable.add(disposable)
    }

    fun getQuoteList() = quoteBookList

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }
}
