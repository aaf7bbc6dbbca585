/*
 * Fetches the app configuration off the main thread, caches the book collection matching a given
 * id and posts a found flag to status, so observers of status should then read the cached
 * collection through the no-argument getter.
 */
package com.jalnelin.android.functionalities.book_collection.view_model

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.jalnelin.android.base_components.BaseViewModel
import com.jalnelin.android.firestore.FirestoreRepository
import com.jalnelin.android.firestore.models.BookCollection
import com.jalnelin.android.logger.EventLogger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BookCollectionViewModel(private val activity: Activity) : BaseViewModel() {

    // 1 when the requested collection was found, 0 otherwise
    var status = MutableLiveData<Int>()
    private var bookCollection: BookCollection? = null
    private val compositeDisposable = CompositeDisposable()

    fun getBookCollection(id: String) {
        val observable = FirestoreRepository.getAppConfiguration(activity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribe({
            // A null configuration or a missing id both yield 0, and any previously cached
            // collection stays in place.
            if (it != null && it.bookCollections.containsKey(id)) {
                bookCollection = it.bookCollections.get(id)!!
                status.value = 1
            } else {
                status.value = 0
            }
        }
        ) { EventLogger.logErrorMessage(it.message) }
        // Kept so onCleared can dispose the subscription if the fetch outlives the view model.
        compositeDisposable.add(disposable)
    }

    /**
     * Returns null until a lookup has succeeded.
     */
    fun getBookCollection(): BookCollection? {
        return this.bookCollection
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

}
