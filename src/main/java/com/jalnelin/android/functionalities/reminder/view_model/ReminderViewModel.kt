/*
 * Saves a daily focus habit and keeps its local Room notification row in step with it.
 * getLastNotificationForHabit loads the stored row into lastNotification. saveDailyFocus then
 * loads user data, saves the habit if it is new, and either updates that row or inserts a new one.
 * It posts 1 to saveDailyFocus once the write finishes. All subscriptions share one
 * CompositeDisposable, which is disposed in onCleared.
 */
package com.jalnelin.android.functionalities.reminder.view_model

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.database.DAO.NotificationDAO
import com.jalnelin.android.database.entity.DailyFocus
import com.jalnelin.android.database.entity.Notification
import com.jalnelin.android.database.operations.NotificationOperations
import com.jalnelin.android.database.operations.RoomDAOFactory
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.tryToLong
import com.jalnelin.android.functionalities.daily_focus.functions.AddDailyFocusFunctions
import com.jalnelin.android.model.time.Time
import com.jalnelin.android.repository.RepositoryFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ReminderViewModel(private val notificationDAO: NotificationDAO): ViewModel() {

    /**
     * Nothing in this class assigns it; it is only checked as a guard in deleteNotification.
     */
    var notification: Notification? = null
    private val compositeDisposable = CompositeDisposable()
    var notificationFrequency: Long = Time.ONE_DAY
    /**
     * Used as a completion signal: every path in saveDailyFocus, including failures, posts 1.
     */
    var saveDailyFocus = MutableLiveData<Int>()
    /**
     * Null means no stored notification exists for the habit; only getLastNotificationForHabit
     * sets it.
     */
    var lastNotification = MutableLiveData<Notification?>(null)


    fun saveDailyFocus(activity: AbstractJalneLinActivity, dailyFocus: DailyFocus){
        val observable = UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribe({ userData ->
            if (userData != null){
                AddDailyFocusFunctions.saveHabitIfNew(activity, dailyFocus, userData)
                // The notification copies the habit's push schedule, and its objectId is the habit
                // id.
                val newNotification = Notification(elementType = NotificationOperations.DAILY_FOCUS_NOTIFICATION, objectId = dailyFocus.habitId , pushFrequency = dailyFocus.pushFrequency, pushHour = dailyFocus.pushHour, pushMinute = dailyFocus.pushMinute, pushIsOn = dailyFocus.pushIsOn)
                // Reusing the loaded row's id makes this an update, so the habit does not get a
                // second row. If lastNotification has not been filled yet, a new row is inserted
                // instead.
                if(lastNotification.value != null && lastNotification.value!!.id != null) {
                    newNotification.id = lastNotification.value!!.id
                    notificationDAO.updateNotification(newNotification)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            saveDailyFocus.value = 1
                        },{
                            // A failed update still signals completion with the same value as
                            // success.
                            saveDailyFocus.value = 1
                        }).apply { compositeDisposable.add(this) }
                }else {
                    notificationDAO.insert(newNotification)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            saveDailyFocus.value = 1
                        }, {
                            saveDailyFocus.value = 1
                        }).apply { compositeDisposable.add(this) }
                }
            }
        },
            {
                // A failure to load user data also ends with 1, so observers are not left waiting.
                Log.e("Error insert quote: ", "",it)
                saveDailyFocus.value = 1
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Reads through a DAO obtained from RoomDAOFactory and RepositoryFactory, not the
     * constructor's notificationDAO; the string habitId is converted with tryToLong.
     */
    fun getLastNotificationForHabit(context: Context, habitId: String){
        // A placeholder with objectId -1 stands for "no saved notification"
        val disposable = RoomDAOFactory.getNotificationOperations(RepositoryFactory.getNotificationDAO(context)).notificationDAO.getNotification(elementType = NotificationOperations.DAILY_FOCUS_NOTIFICATION, elementId = habitId.tryToLong())
            .subscribeOn(Schedulers.io())
            .defaultIfEmpty(Notification(-1, elementType = 1, objectId = -1, pushFrequency = 1, pushHour = -1, pushMinute = -1, pushIsOn = false))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                // For example, a habit with no stored row gives an empty result, then the
                // placeholder with objectId -1, then lastNotification becomes null.
                if(it.objectId != -1L)
                    lastNotification.value = it
                else
                    lastNotification.value = null
            }
        compositeDisposable.add(disposable)
    }

    fun deleteNotification(habitId: String){
        if(notification != null)
            // Deletes by the daily focus element type and a one-item list holding the converted
            // habit id.
            notificationDAO.deleteById(NotificationOperations.DAILY_FOCUS_NOTIFICATION, listOf(habitId.tryToLong()))
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        compositeDisposable.clear()
        super.onCleared()
    }
}
