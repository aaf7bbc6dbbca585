/*
 * Saves a DailyFocus entry in two chained background steps: it reads the last ordering number from
 * the DAO, gives the entry the next number, and then inserts it. Success is reported through
 * saveDailyFocus with the value 1. Both subscriptions live in one CompositeDisposable, which is
 * released in onCleared.
 */
package com.jalnelin.android.activity.daily_focus.add

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalnelin.android.BaseViewModel
import com.jalnelin.android.database.DAO.DailyFocusDAO
import com.jalnelin.android.database.entity.DailyFocus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AddDailyFocusViewModel(private val dailyFocusDAO: DailyFocusDAO) : BaseViewModel() {

    /**
     * Holds both the ordering lookup and the insert, so onCleared can cancel whichever is still
     * running.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Set to 1 only after a successful insert; its observer treats any non-zero value as the
     * signal to close.
     */
    var saveDailyFocus = MutableLiveData<Int>()

    fun save(dailyFocus: DailyFocus) {
        // When the lookup emits nothing, defaultIfEmpty gives 0, so the first entry gets ordering
        // 1; a last value of 4 gives 5. A lookup error is only logged, and the insert never runs.
        compositeDisposable.add(dailyFocusDAO.getLastOrderingNumber()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(0L)
                .subscribe(
                        { ordering -> dailyFocus.ordering = ordering.plus(1L); saveTrackedHabit(dailyFocus) },
                        { e -> Log.e("Error: ", "insertDailyFocus", e) }
                ))
    }

    /**
     * The insert runs only after the ordering has been assigned. An insert error is logged, and
     * saveDailyFocus does not fire, so the activity stays open.
     */
    private fun saveTrackedHabit(dailyFocus: DailyFocus) {
        compositeDisposable.add(dailyFocusDAO.insert(dailyFocus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            saveDailyFocus.value = 1
                        },
                        { e -> Log.e("Error: ", "insertDailyFocus", e) }
                ))
    }

    override fun onCleared() {
        // Disposing stops any pending callback from writing to saveDailyFocus after the view model
        // is gone.
        compositeDisposable.dispose()
        compositeDisposable.clear()
        super.onCleared()
    }
}
