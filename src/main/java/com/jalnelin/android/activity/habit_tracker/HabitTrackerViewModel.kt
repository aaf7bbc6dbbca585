/*
 * Loads tracked habits and their tracked days from TrackedHabitDAO in two chained RxJava queries,
 * run on the io scheduler and delivered on the main thread. Results pair each habit with its days
 * and go to the owned TrackedHabitListAdapter, while listRefreshStatus reports 1 when there is a
 * list to show and 0 otherwise. Subscriptions are collected and disposed in onCleared, together
 * with the adapter.
 */
package com.jalnelin.android.activity.habit_tracker

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.jalnelin.android.BaseViewModel
import com.jalnelin.android.database.DAO.TrackedHabitDAO
import com.jalnelin.android.database.entity.TrackedHabit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class HabitTrackerViewModel(private val trackedHabitDAO: TrackedHabitDAO, activity: Activity) :
    BaseViewModel() {

    val trackedHabitListAdapter: TrackedHabitListAdapter = TrackedHabitListAdapter(activity, trackedHabitDAO)

    private val compositeDisposable = CompositeDisposable()

    var listRefreshStatus: MutableLiveData<Int>

    /**
     * Loading starts at construction, so the fragment's first observer gets a status without
     * calling reload itself.
     */
    init {
        listRefreshStatus = MutableLiveData()
        reloadTrackedHabitWithDaysList()
    }

    fun reloadTrackedHabitWithDaysList() {
        getTrackedHabits()
    }

    private fun getTrackedHabits() {
        val disposable = trackedHabitDAO.getTrackedHabits()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { trackedHabits ->
                    if (trackedHabits != null && !trackedHabits.isEmpty()) {
                        getTrackedDays(trackedHabits)
                    } else {
                        listRefreshStatus.value = 0
                        trackedHabitListAdapter.updateTrackedHabitList(emptyList())
                    }
                },
                {}
            )
        compositeDisposable.add(disposable)
    }

    private fun getTrackedDays(trackedHabits: List<TrackedHabit>) {
        // Every habit needs a non-null id here; a null id throws before the query runs.
        val trackedHabitIds = trackedHabits.map { it.id!! }
        val disposable = trackedHabitDAO.getTrackedDaysByHabitsId(trackedHabitIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { trackedDays ->
                    val trackedHabitWithDays = trackedHabits.map { trackedHabit ->
                        TrackedHabitWithDays(trackedHabit, trackedDays.filter { it.habitId == trackedHabit.id })
                    }

                    if (trackedHabitWithDays.isEmpty()) {
                        listRefreshStatus.value = 0
                    } else {
                        listRefreshStatus.value = 1
                    }
                    trackedHabitListAdapter.updateTrackedHabitList(trackedHabitWithDays)
                },
                { listRefreshStatus.value = 0 }
            )
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops pending queries from updating the adapter after the ViewModel is gone.
        compositeDisposable.dispose()
        compositeDisposable.clear()
        trackedHabitListAdapter.onDestroy()
    }
}
