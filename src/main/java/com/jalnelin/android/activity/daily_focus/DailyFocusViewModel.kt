/*
 * Loads daily focus entries from DailyFocusDAO in the background, passes them to the adapter it
 * owns, and publishes 1 or 0 through listRefreshStatus depending on whether entries exist. The
 * adapter calls back into deleteDailyFocus when a row is removed. Subscriptions made here and in
 * the adapter are all disposed in onCleared.
 */
package com.jalnelin.android.activity.daily_focus

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.jalnelin.android.BaseViewModel
import com.jalnelin.android.database.DAO.DailyFocusDAO
import com.jalnelin.android.database.entity.DailyFocus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DailyFocusViewModel(private val dailyFocusDAO: DailyFocusDAO, activity: Activity) : BaseViewModel() {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    // 1 when the list has entries, 0 when it is empty
    var listRefreshStatus = MutableLiveData<Int>()
    val dailyFocusListAdapter: DailyFocusListAdapter

    init {
        // The ViewModel creates and owns the adapter, and onCleared tears it down. The fragment
        // hands the adapter its current activity.
        dailyFocusListAdapter = DailyFocusListAdapter(activity)
        // The first load starts as soon as the view model is built, before any observer may be
        // attached to listRefreshStatus.
        reloadDailyFocusList()
    }

    fun reloadDailyFocusList() {
        getDailyFocusList()
    }

    private fun getDailyFocusList() {

        // Each reload adds another subscription to compositeDisposable; the empty error consumer
        // leaves the list and status unchanged when loading fails.
        val disposable = dailyFocusDAO.dailyFocusList.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer { dailyFocusList ->
                    if (dailyFocusList != null && dailyFocusList.isNotEmpty()) {
                        dailyFocusListAdapter.updateDailyFocusList(dailyFocusList)
                        listRefreshStatus.value = 1
                    } else {
                        listRefreshStatus.value = 0
                        // An empty list still goes to the adapter, so rows from an earlier load
                        // are cleared.
                        dailyFocusListAdapter.updateDailyFocusList(listOf())
                    }
                },
                Consumer { })
        compositeDisposable.add(disposable)
    }

    /**
     * Only ever sets the status to 0; when entries remain after the delete, the current value is
     * left as it is.
     */
    fun deleteDailyFocus(dailyFocus: DailyFocus, listEmpty: Boolean) {
        val disposable = dailyFocusDAO.delete(dailyFocus).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Action{
                    if (listEmpty) {
                        listRefreshStatus.value = 0
                    }
                },Consumer{
        }
        )
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        compositeDisposable.clear()
        // The adapter's subscriptions are disposed here too, since this view model created the
        // adapter.
        dailyFocusListAdapter.onDestroy()
    }

}
