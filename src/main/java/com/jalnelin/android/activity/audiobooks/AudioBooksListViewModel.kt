/*
 * Holds a CompositeDisposable and an observable Int refresh status; AudioBooksListFragment binds
 * this view model to its layout.
 */
package com.jalnelin.android.activity.audiobooks

import androidx.lifecycle.MutableLiveData
import com.jalnelin.android.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

class AudioBooksListViewModel: BaseViewModel() {
    private val compositeDisposable = CompositeDisposable()

    var listRefreshStatus : MutableLiveData<Int> = MutableLiveData()

}
