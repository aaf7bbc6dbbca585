/*
 * Lets the user pick a daily push time for a DailyFocus and passes the choice on.
 * showPushTimePickerDialog opens a themed time picker preset to the focus's current hour and
 * minute. When a time is set, OnTimePicked writes it and an edit date into that same DailyFocus
 * object, saves it in the background through updateDailyFocus, and rewrites the HH:MM label with
 * refreshPushTime. It reschedules the daily notification only when pushes are on. The TextView and
 * DailyFocus passed to the dialog are the objects that get updated.
 */
package com.jalnelin.android.activity.util

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.text.format.DateFormat
import android.view.Window
import android.widget.TextView
import android.widget.TimePicker

import com.jalnelin.android.R
import com.jalnelin.android.database.entity.DailyFocus
import com.jalnelin.android.database.operations.RoomDAOFactory
import com.jalnelin.android.infra.scheduler.JalneLinScheduler
import com.jalnelin.android.repository.RepositoryFactory
import com.jalnelin.android.logger.EventLogger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.sql.Date

class NotificationUtils {

    companion object {

        @JvmStatic
        fun showPushTimePickerDialog(context: Context, dailyFocus: DailyFocus, habitPushTime: TextView) {

            val mTimePicker = TimePickerDialog(
                context, R.style.TimePickerDialogTheme,
                OnTimePicked(
                    context,
                    dailyFocus,
                    habitPushTime
                ),
                    dailyFocus.pushHour,
                    dailyFocus.pushMinute,
                    DateFormat.is24HourFormat(context)
            )

            // Makes the dialog window's own background transparent, so only the themed picker
            // content shows.
            val window: Window = mTimePicker.window!!
            window.setBackgroundDrawableResource(android.R.color.transparent);

            mTimePicker.setOnCancelListener{
            }

            mTimePicker.setTitle(context.getString(R.string.epPushDialogTitle))
            mTimePicker.setMessage(context.getString(R.string.epPushDialogMessage))

            mTimePicker.show()

            // getButton returns the button only after show has built the dialog, which is why the
            // positive label is set here and not before show.
            val positiveButton = mTimePicker.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.text = context.getString(R.string.epPushDialogOk)

        }

        @JvmStatic
        fun refreshPushTime(dailyFocus: DailyFocus, habitPushTime: TextView) {

            var strPushTime = ""
            // Pads single-digit values with a leading zero: hour 7 and minute 5 give 07:05, while
            // hour 14 and minute 30 give 14:30.
            strPushTime += if(dailyFocus.pushHour<10) {"0" + dailyFocus.pushHour + ":"} else {dailyFocus.pushHour.toString() + ":"}

            strPushTime += if(dailyFocus.pushMinute<10) {"0" + dailyFocus.pushMinute} else {dailyFocus.pushMinute}

            habitPushTime.text = strPushTime
        }

        @JvmStatic
        fun updateDailyFocus(context: Context, dailyFocus: DailyFocus) {

            val dailyFocusOperations = RoomDAOFactory.getDailyFocusOperations(RepositoryFactory.getDailyFocusDAO(context))

            // Success is ignored; only an error message is logged.
            dailyFocusOperations.getDailyFocusDAO().updateDailyFocus(dailyFocus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, { error ->
                    EventLogger.logErrorMessage(error.message)
                })
        }

        private class OnTimePicked(private val context: Context, private val dailyFocus: DailyFocus, private val habitPushTime: TextView) :
            TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(timePicker: TimePicker, newHour: Int, newMinute: Int) {

                dailyFocus.pushHour = newHour
                dailyFocus.pushMinute = newMinute
                dailyFocus.pushLastEditDate = Date(System.currentTimeMillis())

                updateDailyFocus(context, dailyFocus)

                refreshPushTime(dailyFocus, habitPushTime)

                // With pushes off, the new time is stored but no notification is scheduled.
                if (dailyFocus.pushIsOn){
                    JalneLinScheduler.getInstance().setDailyNotificationForHabit(context,dailyFocus.pushHour, dailyFocus.pushMinute, dailyFocus.habitId, dailyFocus.pushIsOn, dailyFocus.pushFrequency )
                }
            }

        }
    }


}
