/*
 * Saves a new tracked habit in two chained steps on the IO scheduler. save reads the last ordering
 * number, sets the habit's ordering one above it, and then inserts the habit. Success reaches the
 * activity as saveTrackedHabit set to 1 on the main thread. Both subscriptions are kept in one
 * CompositeDisposable, which is disposed when the view model is cleared.
 */
package com.jalnelin.android.activity.habit_tracker.add

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalnelin.android.BaseViewModel
import com.jalnelin.android.database.DAO.TrackedHabitDAO
import com.jalnelin.android.database.entity.TrackedHabit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CreateHabitViewModel(private val trackedHabitDAO: TrackedHabitDAO) : BaseViewModel() {
    private val compositeDisposable = CompositeDisposable()
    var saveTrackedHabit: MutableLiveData<Int> = MutableLiveData()
    fun save(trackedHabit: TrackedHabit) {
        val disposable = trackedHabitDAO.getLastOrderingNumber()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .defaultIfEmpty(0L)
            .subscribe(
                Consumer {
                    trackedHabit.ordering = it + 1
                    saveTrackedHabit(trackedHabit)
                },
                Consumer {
                    Log.e("Error: ", "insertNewHabit", it)
                })

        compositeDisposable.add(disposable)
    }

    private fun saveTrackedHabit(trackedHabit: TrackedHabit) {
        val disposable = trackedHabitDAO.insert(trackedHabit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                saveTrackedHabit.value = 1
            }, Consumer {})

        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        compositeDisposable.clear()
        super.onCleared()
    }
}
