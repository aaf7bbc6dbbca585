/*
 * Builds DailyFocus entities for a habit and records that habit in the user's private data with an
 * order number. createDailyFocus only makes the entity and falls back to fixed push settings when
 * no notification is given. saveHabitIfNew chooses between adding a new HabitModel and giving an
 * order to a stored habit that lacks one. Both paths show a toast, log an event and save the whole
 * UserPrivateData through the repository. A habit that already has an order is left alone, with no
 * toast and no save.
 */
package com.jalnelin.android.functionalities.daily_focus.functions

import android.content.Context
import android.widget.Toast

import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.database.entity.DailyFocus
import com.jalnelin.android.database.entity.Notification
import com.jalnelin.android.extensions.getNextOrder
import com.jalnelin.android.firestore.tryToLong
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.UserPrivateData
import com.jalnelin.android.firestore.models.user_data.HabitModel
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.model.time.Time

import java.sql.Date

object AddDailyFocusFunctions {

    fun createDailyFocus(
        habitId: String,
        notification: Notification?,
        pushIsOn: Boolean = false
    ): DailyFocus {
        // Without a notification, default to a daily push at 8:00
        return DailyFocus(
            habitId.tryToLong(),
            Date(System.currentTimeMillis()),
            1,
            notification?.pushFrequency ?: Time.ONE_DAY,
            notification?.pushHour ?: 8,
            notification?.pushMinute ?: 0,
            pushIsOn,
            Date(System.currentTimeMillis())
        )
    }

    fun saveHabitIfNew(
        activity: AbstractJalneLinActivity,
        dailyFocus: DailyFocus,
        userPrivateData: UserPrivateData
    ) {
        // The entity holds the id as a number, so it is turned back into a string to match the
        // keys of the habits map.
        val habitId: String = dailyFocus.habitId.toString()
        // The order is computed once, before the branch, so whichever path runs uses the same next
        // value.
        val nextOrderNumber = userPrivateData.habits.getNextOrder()

        if (userPrivateData.habits.isEmpty() || !userPrivateData.habits.containsKey(habitId)) {
            addNewHabitToList(activity, userPrivateData, habitId, nextOrderNumber)
        } else {
            addExistingHabitToList(activity, userPrivateData, habitId, nextOrderNumber)
        }
    }

    private fun addExistingHabitToList(
        activity: AbstractJalneLinActivity,
        userPrivateData: UserPrivateData,
        habitId: String,
        nextOrderNumber: Long
    ) {
        // A key that maps to null is handled like an absent habit and gets a fresh HabitModel.
        val currentHabit = userPrivateData.habits[habitId]
        if (currentHabit == null) {
            addNewHabitToList(activity, userPrivateData, habitId, nextOrderNumber)
        } else if (currentHabit.order == null) {
            currentHabit.order = nextOrderNumber
            showAddedToDailyFocusToast(activity)
            EventFactory.createEventLogger(activity).logAddedHabitToList(activity.uuid, habitId)
            UserPrivateRepository.saveUserPrivateData(userPrivateData)
        }
    }

    private fun addNewHabitToList(
        activity: AbstractJalneLinActivity,
        userPrivateData: UserPrivateData,
        habitId: String,
        nextOrderNumber: Long
    ) {
        // Seconds since the epoch, not milliseconds; the same value fills both time fields that
        // follow the order.
        val currentDate = System.currentTimeMillis() / 1000
        val habitModel =
            HabitModel(nextOrderNumber, currentDate, currentDate, null, null, null)

        showAddedToDailyFocusToast(activity)
        EventFactory.createEventLogger(activity).logAddedHabitToList(activity.uuid, habitId)

        // Changes the caller's map in place and then saves the whole object, so the caller's
        // UserPrivateData already shows the new habit.
        userPrivateData.habits[habitId] = habitModel
        UserPrivateRepository.saveUserPrivateData(userPrivateData)
    }

    private fun showAddedToDailyFocusToast(context: Context) {
        Toast.makeText(
            context,
            context.resources.getString(R.string.added_to_daily_focus_message),
            Toast.LENGTH_LONG
        ).show()
    }
}
