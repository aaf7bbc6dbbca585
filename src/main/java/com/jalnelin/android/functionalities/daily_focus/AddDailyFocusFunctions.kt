/*
 * Builds a DailyFocus record for a habit and makes sure that the habit is listed with an order
 * number in the user's private data. createDailyFocus stands alone. saveHabitIfNew chooses between
 * adding a new HabitModel and giving an existing unordered habit the next order. Either change
 * shows a toast, logs an event and saves the whole UserPrivateData through the repository. The
 * caller's UserPrivateData is changed in place before it is saved.
 */
package com.jalnelin.android.functionalities.daily_focus

import android.app.AlarmManager
import android.content.Context
import android.widget.Toast
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.database.entity.DailyFocus
import com.jalnelin.android.database.entity.Notification
import com.jalnelin.android.extensions.getNextOrder
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.UserPrivateData
import com.jalnelin.android.firestore.models.user_data.HabitModel
import com.jalnelin.android.firestore.tryToLong
import com.jalnelin.android.logger.EventFactory
import java.sql.Date

object AddDailyFocusFunctions {

    /**
     * Without a notification the interval falls back to AlarmManager.INTERVAL_DAY and the time to
     * 8:00. Both Date arguments take the current time.
     */
    fun createDailyFocus(habitId: String, notification: Notification?, pushIsOn : Boolean = false): DailyFocus {
        return DailyFocus(
                tryToLong(habitId),
                Date(System.currentTimeMillis()),
                1,
                notification?.pushFrequency ?: AlarmManager.INTERVAL_DAY,
                notification?.pushHour ?: 8,
                notification?.pushMinute ?: 0,
                pushIsOn,
                Date(System.currentTimeMillis())
        )
    }

    fun saveHabitIfNew(activity: AbstractJalneLinActivity, dailyFocus: DailyFocus, userPrivateData: UserPrivateData) {
        val habitId = dailyFocus.habitId.toString()
        // The order is computed once, before the branch, so both paths assign the same next value.
        val nextOrderNumber = userPrivateData.habits.getNextOrder()
        if (userPrivateData.habits.isEmpty() || !userPrivateData.habits.containsKey(habitId)) {
            addNewHabitToList(activity, userPrivateData, habitId, nextOrderNumber)
        } else {
            addExistingHabitToList(activity, userPrivateData, habitId, nextOrderNumber)
        }
    }

    private fun addExistingHabitToList(activity: AbstractJalneLinActivity, userPrivateData: UserPrivateData, habitId: String, nextOrderNumber: Long) {
        val savedHabit = userPrivateData.habits[habitId]
        if (savedHabit == null) {
            addNewHabitToList(activity, userPrivateData, habitId, nextOrderNumber)
            return
        }
        // A habit that already has an order is left as it is, with no toast, event or save, so
        // repeated calls never renumber it.
        if (savedHabit.order == null) {
            savedHabit.order = nextOrderNumber
            showAddedToDailyFocusToast(activity)
            EventFactory.createEventLogger(activity).logAddedHabitToList(activity.uuid, habitId)
            UserPrivateRepository.saveUserPrivateData(userPrivateData)
        }
    }

    private fun addNewHabitToList(activity: AbstractJalneLinActivity, userPrivateData: UserPrivateData, habitId: String, nextOrderNumber: Long) {
        // Seconds, not milliseconds; the same value fills both timestamp fields of the new
        // HabitModel.
        val nowSeconds = System.currentTimeMillis()/1000
        val newHabit = HabitModel(
            nextOrderNumber,
            nowSeconds,
            nowSeconds
        )
        showAddedToDailyFocusToast(activity)
        EventFactory.createEventLogger(activity).logAddedHabitToList(activity.uuid, habitId)
        // The map is updated before the save so that the persisted data includes the new habit.
        userPrivateData.habits[habitId] = newHabit
        UserPrivateRepository.saveUserPrivateData(userPrivateData)
    }

    private fun showAddedToDailyFocusToast(context : Context){
        Toast.makeText(context, context.resources.getString(R.string.added_to_daily_focus_message), Toast.LENGTH_LONG).show()
    }

}
