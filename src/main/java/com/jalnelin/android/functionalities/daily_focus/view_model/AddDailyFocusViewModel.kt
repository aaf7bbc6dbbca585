/*
 * Saves a daily focus by first updating the user's habit map in the private user data and then
 * storing a local notification schedule for that habit. save loads the private data on an IO
 * thread, adds or reorders the habit entry, writes the data back, and only then inserts the
 * notification. Both subscriptions share one CompositeDisposable, which is disposed when the view
 * model is cleared.
 */
package com.jalnelin.android.functionalities.daily_focus.view_model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalnelin.android.base_components.BaseViewModel
import com.jalnelin.android.database.DAO.NotificationDAO
import com.jalnelin.android.database.entity.DailyFocus
import com.jalnelin.android.database.entity.Notification
import com.jalnelin.android.database.operations.NotificationOperations
import com.jalnelin.android.extensions.getNextOrder
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.user_data.HabitModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AddDailyFocusViewModel(
    private val notificationDAO: NotificationDAO
) : BaseViewModel() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Set to 1 once the notification insert finishes, whether it succeeds or fails. It is never
     * set when the loaded data is null or the load fails.
     */
    var saveDailyFocus = MutableLiveData<Int>()


    fun save(dailyFocus: DailyFocus) {
        compositeDisposable.add(
            UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    if (data != null) {
                        // Epoch seconds, used for both timestamps of a newly created habit entry.
                        val currentTime = System.currentTimeMillis() / 1000
                        val nextOrder = data.habits.getNextOrder()
                        // Entries are keyed by the habit id as a string. A missing habit gets a
                        // fresh HabitModel. An existing one keeps its fields but takes nextOrder,
                        // so adding it again moves it to the new order position.
                        if (data.habits.isEmpty() || !data.habits.containsKey(dailyFocus.habitId.toString()))
                            data.habits[dailyFocus.habitId.toString()] = HabitModel(
                                nextOrder,
                                currentTime,
                                currentTime,
                                null,
                                null,
                                null
                            )
                        else {
                            val updatedHabitData= data.habits[dailyFocus.habitId.toString()]
                            updatedHabitData?.order = nextOrder
                            data.habits[dailyFocus.habitId.toString()] = updatedHabitData!!
                        }
                        // The result of this write is not awaited before the notification is
                        // inserted.
                        UserPrivateRepository.saveUserPrivateData(data)
                        val notification = Notification(
                            null,
                            NotificationOperations.DAILY_FOCUS_NOTIFICATION,
                            dailyFocus.habitId,
                            dailyFocus.pushFrequency,
                            dailyFocus.pushHour,
                            dailyFocus.pushMinute,
                            dailyFocus.pushIsOn
                        )

                        // Added to the same composite so the nested insert is also disposed in
                        // onCleared.
                        compositeDisposable.add(notificationDAO.insert(notification)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                saveDailyFocus.value = 1
                            }, {
                                Log.e("Error insert notification: ", "", it)
                                saveDailyFocus.value = 1
                            }))
                    }
                }, {
                    Log.e("Error insert quote: ", "", it)
                })
        )

    }

    override fun onCleared() {
        compositeDisposable.dispose()
        compositeDisposable.clear()
        super.onCleared()
    }

}
