/*
 * Loads one tracked habit and its tracked days from TrackedHabitDAO, and also creates, updates and
 * deletes habits. Each DAO call runs on the RxJava io scheduler and delivers its result on the
 * Android main thread. Outcomes are posted as 1 for success and 0 for failure to
 * getTrackedDayStatus, updateStatus or deleteStatus. Adding a habit is a chain: read the last
 * ordering number, insert, then reload through getTrackedHabit, so a finished insert is reported
 * on getTrackedDayStatus. The update, add and delete calls all read the lateinit trackedHabit, so
 * it must be set first. Every subscription goes into one CompositeDisposable that is disposed when
 * the ViewModel is cleared.
 */
package com.jalnelin.android.activity.habit_tracker

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.jalnelin.android.BaseViewModel
import com.jalnelin.android.database.DAO.TrackedHabitDAO
import com.jalnelin.android.database.entity.TrackedHabit
import com.jalnelin.android.infra.scheduler.JalneLinScheduler
import com.jalnelin.android.model.time.Time

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

class TrackedHabitDetailsViewModel(private val trackedHabitDAO: TrackedHabitDAO) : BaseViewModel() {
    private val compositeDisposable = CompositeDisposable()
    lateinit var trackedHabit: TrackedHabit
    lateinit var trackedDaysInCalendar: List<Calendar>
    /**
     * Set to 1 only after both the habit and its days have loaded, so observers can then read
     * trackedHabit and trackedDaysInCalendar; 0 if either query fails.
     */
    var getTrackedDayStatus: MutableLiveData<Int> = MutableLiveData()
    var updateStatus: MutableLiveData<Int> = MutableLiveData()
    var deleteStatus: MutableLiveData<Int> = MutableLiveData()
    var isNewHabit = false

    fun getTrackedHabit(habitId: Long) {
        val getTrackedHabitSub = trackedHabitDAO.getTrackedHabitById(habitId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ habit ->
                trackedHabit = habit
                // The days query starts only after the habit arrives, so the two loads run in
                // sequence rather than in parallel.
                getTrackedDays(habitId)
            }, {
                getTrackedDayStatus.value = 0
            })
        compositeDisposable.add(getTrackedHabitSub)
    }

    private fun getTrackedDays(habitId: Long) {
        val getTrackedDaySub = trackedHabitDAO.getTrackedDaysByHabitId(habitId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ trackedDays ->
                trackedDaysInCalendar = if (!trackedDays.isNullOrEmpty()) {
                    // Each stored day's millisecond time becomes a Calendar, for example one entry
                    // per checked day.
                    trackedDays.map { td ->
                        Time.getCalendarForMillisecond(td.day.time)
                    }
                } else {
                    emptyList()
                }
                getTrackedDayStatus.value = 1
            }, {
                getTrackedDayStatus.value = 0
            })
        compositeDisposable.add(getTrackedDaySub)
    }

    fun updateTrackedHabit() {
        val updateTrackedHabitDisposable =
            trackedHabitDAO.updateOnlyTrackedHabit(trackedHabit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateStatus.value = 1
                }, { throwable ->
                    updateStatus.value = 0
                })
        compositeDisposable.add(updateTrackedHabitDisposable)
    }

    fun updateTrackedHabitAndTrackedDays(trackedDays: List<Long>) {
        val updateTrackedDaysDisposable =
            trackedHabitDAO.updateTrackedHabitWithTrackedDays(trackedHabit, trackedDays)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Habit and day list go to the DAO in a single call, so both outcomes share
                    // one status value.
                    updateStatus.value = 1
                }, { throwable ->
                    updateStatus.value = 0
                })
        compositeDisposable.add(updateTrackedDaysDisposable)
    }

    fun addNewTrackedHabit() {
        // With no existing habits defaultIfEmpty supplies 0, so the first habit gets ordering 1;
        // otherwise it gets the last number plus one.
        val getLastHabitOrderDisposable = trackedHabitDAO.getLastOrderingNumber()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .defaultIfEmpty(0L)
            .subscribe({ ordering ->
                trackedHabit.ordering = ordering + 1
                insertTrackedHabit()
            },{

            })
        compositeDisposable.add(getLastHabitOrderDisposable)
    }

    private fun insertTrackedHabit() {
        val insertDisposable = trackedHabitDAO.insert(trackedHabit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The value emitted by the insert is passed on as the habit id, so the new row is
                // read back and reported on getTrackedDayStatus.
                getTrackedHabit(it)
            }, { throwable ->
                updateStatus.value = 0
            })
        compositeDisposable.add(insertDisposable)
    }

    /**
     * The scheduler call runs synchronously and before the DAO delete is subscribed, so it happens
     * whatever the delete's outcome.
     */
    fun deleteTrackedDayAndTrackedDays(context: Context) {

        // Remove notification that belongs to that only tracked habit
        JalneLinScheduler.getInstance().setDailyNotificationForHabit(
            context,
            trackedHabit.pushHour,
            trackedHabit.pushMinute,
            trackedHabit.id?.toString(),
            false,
            trackedHabit.pushFrequency
        )

        val deleteDisposable = trackedHabitDAO.deleteTrackedHabitWithTrackedDays(trackedHabit.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deleteStatus.value = 1
            }, { throwable ->
                deleteStatus.value = 0
            })
        compositeDisposable.add(deleteDisposable)
    }

    /**
     * Disposing stops pending DAO callbacks, so they cannot write to LiveData after the ViewModel
     * is gone.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.apply {
            dispose()
            clear()
        }
    }
}
