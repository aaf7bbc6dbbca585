/*
 * Reads and deletes quotes through QuoteDAO on the io scheduler, handling results on the main
 * thread. Outcomes are published through listRefreshStatus, 1 when quotes exist and 0 when none,
 * with the loaded list kept in quoteList. Every subscription is held in compositeDisposable and is
 * disposed when the ViewModel is cleared.
 */
package com.jalnelin.android.activity.quotes

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.jalnelin.android.BaseViewModel
import com.jalnelin.android.database.DAO.QuoteDAO
import com.jalnelin.android.database.entity.Quote

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class QuotesViewModel(
    private val quoteDAO: QuoteDAO,
    activity: Activity,
) : BaseViewModel() {
    private val compositeDisposable = CompositeDisposable()
    var listRefreshStatus = MutableLiveData<Int>()
    /**
     * Only meaningful after getQuotes has delivered; readers should check listRefreshStatus first.
     */
    lateinit var quoteList: List<Quote>
        private set

    fun getQuotes() {
        compositeDisposable.add(
            quoteDAO.getQuotes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { quotes ->
                        if (quotes != null && quotes.isNotEmpty()) {
                            // Assigned before the status is set, because setting LiveData on the
                            // main thread notifies observers immediately and they read quoteList.
                            quoteList = quotes
                            listRefreshStatus.value = 1
                        } else {
                            listRefreshStatus.value = 0
                            quoteList = emptyList()
                        }
                    }, {

                    }
                )
        )
    }

    /**
     * listEmpty tells whether this deletion leaves no quotes; only then is a status posted, which
     * makes the fragment show the introduction view.
     */
    fun deleteQuote(quote: Quote, listEmpty: Boolean) {
        compositeDisposable.add(
            quoteDAO.delete(quote)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (listEmpty) {
                            listRefreshStatus.value = 0

                        }
                    }, {

                    }
                )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops pending DAO callbacks from touching LiveData after the ViewModel is
        // gone.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }
}
