/*
 * Backs the search screen: getSearchFromApi cancels any earlier request and sends a Retrofit
 * search for the signed-in user. The result is split into book ids, loaded from BooksRepository,
 * and future books, flagged as voted from the user's private data. Both lists and a SearchStatus
 * are published through LiveData. Queries are also logged after a typing pause through a
 * main-thread Handler, which needs initRunnable before the first search. Rx subscriptions go into
 * one CompositeDisposable that onCleared releases.
 */
package com.jalnelin.android.functionalities.search.view_model

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.jalnelin.android.base_components.BaseViewModel
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.TrendsRepository
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory
import com.jalnelin.android.functionalities.search.ui.SearchFragment
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.service.search.SearchApiInterface
import com.jalnelin.android.service.search.SearchDTO
import com.jalnelin.android.service.search.pojo.SearchFutureBook
import com.jalnelin.android.service.search.pojo.SearchResponse
import com.jalnelin.android.service.search.pojo.SearchResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchViewModel : BaseViewModel() {

    /**
     * InProgress is set when the request is sent, NotFound for a null body or two empty lists, and
     * Error only for failures that were not cancellations.
     */
    enum class SearchStatus {
        InProgress, Success, NotFound, Error
    }

    private var searchCall : Call<SearchResponse>? = null
    private val compositeDisposable = CompositeDisposable()
    private var booksDisposable: Disposable? = null
    var books = MutableLiveData<List<Book>>()
    var futureBooks = MutableLiveData<List<SearchFutureBook>>()
    var trends = MutableLiveData<ArrayList<String>>()
    var searchStatus = MutableLiveData<SearchStatus>()

    /**
     * Holds the query waiting to be logged and is reset to empty after each log.
     */
    var lastSearch = ""
    private val handler = Handler(Looper.getMainLooper())
    /**
     * initRunnable must run before the first search, or posting it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var runnable: Runnable

    fun initRunnable(context: Context) {
        runnable = Runnable { sendSearchedTextLog(context) }
    }

    private fun sendSearchedTextLog(context: Context){
        EventFactory.createEventLogger(context).logSearchedText(lastSearch, DeviceUuidFactory(context).deviceUuid.toString())
        lastSearch = ""
    }

    // Logs the search text once typing pauses, or immediately when the query diverges from the previous one
    private fun checkNeedToLogSearchedText(context: Context, query: String){
        // Example: "ha" then "har" restarts the timer with lastSearch "har". Deleting back to "ha"
        // changes nothing, because "har" contains "ha", so "har" is still logged later. Typing "x"
        // instead logs "har" at once and starts a timer for "x". A same-length change such as
        // "hat" only restarts the timer, so "har" is never logged.
        if(query.length >= lastSearch.length) {
            handler.removeCallbacksAndMessages(null)
            lastSearch = query
            handler.postDelayed(runnable, SearchFragment.SENT_SEARCH_LOG_TIMEOUT)
        } else if (!lastSearch.contains(query)){
            handler.removeCallbacksAndMessages(null)
            sendSearchedTextLog(context)
            lastSearch = query
            handler.postDelayed(runnable, SearchFragment.SENT_SEARCH_LOG_TIMEOUT)
        }
    }

    fun getSearchFromApi(activity: Activity, query: String){
        // With no signed-in user nothing is sent and no status is set.
        FirebaseAuth.getInstance().currentUser?.let {
            val searchDto = SearchDTO(query, activity, it.uid)
            searchCall?.let {
                // Only a call that has been executed and not yet cancelled is cancelled.
                if(!(it.isCanceled || !it.isExecuted))
                    it.cancel()
            }
            // A book load still running for an earlier search must not overwrite this one's results.
            booksDisposable?.let { compositeDisposable.remove(it) }
            searchCall = SearchApiInterface.create().searchRequest(searchDto)
            checkNeedToLogSearchedText(activity, query)
            searchStatus.value = SearchStatus.InProgress
            // On Android, Retrofit delivers these callbacks on the main thread, so LiveData.value
            // can be assigned directly.
            searchCall!!.enqueue(object : Callback<SearchResponse> {
                override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
                    // A missing body, for example from a non-2xx response, counts as NotFound, not
                    // Error.
                    val searchBooks = response.body()?.searchResult
                    if (searchBooks != null)
                        setSearchResult(searchBooks)
                    else {
                        clearBooksFromSearch()
                        searchStatus.value = SearchStatus.NotFound
                    }
                }

                override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
                    // Cancelled calls from superseded searches end up here and are ignored, so
                    // they cannot clear newer results.
                    if (!call.isCanceled) {
                        searchStatus.value = SearchStatus.Error
                        EventLogger.logErrorMessage(t.message)
                        clearBooksFromSearch()
                    }
                }
            })
        }
    }

    private fun setSearchResult(searchBooks: SearchResult) {
        val bookIds = searchBooks.books
        val futureBookIds = searchBooks.futureBooks
        setSearchedBook(bookIds)
        setSearchedFutureBook(futureBookIds)
        // The status is set at once, before the book and vote lookups finish, so Success only
        // means ids came back.
        setSearchStatusForSuccess(bookIds, futureBookIds)
    }

    private fun setSearchStatusForSuccess(searchBooks: List<String>?, searchFutureBook: List<SearchFutureBook>?) {
        // NotFound requires both lists to be present and empty. If either is null, the status is
        // Success.
        if(searchBooks != null && searchBooks.isEmpty() && searchFutureBook != null && searchFutureBook.isEmpty())
            searchStatus.value = SearchStatus.NotFound
        else
            searchStatus.value = SearchStatus.Success
    }

    private fun getBooks(bookIds: List<String>){
        val disposable = BooksRepository().getBooks(
            bookIds, true
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if(it != null)
                    books.value = BookHabitChapterUtils.sortBooksByIds(bookIds, it)
                else
                    books.value = emptyList()
            },{
                books.value = emptyList()
                EventLogger.logErrorMessage(it.message)
            })
        // Only the latest load is kept here, so the next search can remove it from the composite,
        // which also disposes it.
        booksDisposable = disposable
        compositeDisposable.add(disposable)
    }

    fun getTrends(context: Context){
        val disposable = TrendsRepository.getTrends(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                if(it != null)
                    trends.value = it
                else
                    trends.value = arrayListOf()
            },{
                trends.value = arrayListOf()
                EventLogger.logErrorMessage(it.message)
            })
        compositeDisposable.add(disposable)
    }

    private fun setSearchedBook(searchBooks: List<String>?) {
        if(!searchBooks.isNullOrEmpty()) {
            getBooks(searchBooks)
        } else{
            books.value = emptyList()
        }
    }

    private fun setSearchedFutureBook(searchFutureBook: List<SearchFutureBook>?){
        if(!searchFutureBook.isNullOrEmpty()){

            // If the lookup fails, the list is still published, just without vote flags.
            compositeDisposable.add(UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    searchFutureBook.forEach { book ->
                        if(it.futureBooksVoted.contains(book.id))
                            // The flag is set on the response objects themselves before the list
                            // is published.
                            book.votedByUser = true
                    }
                    futureBooks.value = searchFutureBook
                },{
                    EventLogger.logErrorMessage(it.message)
                    futureBooks.value = searchFutureBook
                }))
        } else
            futureBooks.value = emptyList()
    }

    private fun clearBooksFromSearch(){
        // Status is left unchanged here, and each caller sets its own.
        books.value = emptyList()
        futureBooks.value = emptyList()
    }

    override fun onCleared() {
        super.onCleared()
        // After dispose the composite disposes anything added later, so late subscriptions cannot
        // leak.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }
}
