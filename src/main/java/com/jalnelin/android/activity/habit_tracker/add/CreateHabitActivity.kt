/*
 * Turns text received through the process-text extra into a new tracked habit after asking for a
 * reminder time. onCreate shows a time picker preset to now and observes the view model's save
 * status. A picked time saves the habit with push on, the negative button saves it with push off
 * at 8:00, and cancelling only closes the activity. Once a save is reported, a toast appears and
 * the main screen is brought forward.
 */
package com.jalnelin.android.activity.habit_tracker.add

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalnelin.android.R
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.utils.MainUtils
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.database.entity.TrackedHabit
import java.sql.Date
import java.util.Calendar
import kotlin.math.abs

class CreateHabitActivity : AbstractJalneLinActivity() {

    private lateinit var viewModel: CreateHabitViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_create_habit)
        // Must exist before the dialog is shown, because both dialog listeners call
        // viewModel.save.
        viewModel = ViewModelProvider(this, ViewModelFactory(this)).get(CreateHabitViewModel::class.java)

        // EXTRA_PROCESS_TEXT is converted to a plain String; if the extra is absent the activity
        // closes.
        val epName = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)?.toString() ?: run {
            // Returning here also skips the dialog and the observer, so nothing is saved.
            finish()
            return
        }

        // define initial values for TimePicker (Now):
        val c = Calendar.getInstance()
        c.timeInMillis = System.currentTimeMillis()
        // HOUR_OF_DAY gives 0–23, which TimePickerDialog expects whichever 12/24-hour display is
        // used.
        val hour = c[Calendar.HOUR_OF_DAY]
        val min = c[Calendar.MINUTE]

        showPushTimePickerDialog(epName, hour, min)

        viewModel.saveTrackedHabit.observe(this, Observer { status ->
            if (abs(status) > 0) {
                Toast.makeText(
                    applicationContext,
                    resources.getString(R.string.added_to_habit_tracker_message),
                    Toast.LENGTH_LONG
                ).show()
                // CLEAR_TOP with NEW_TASK brings an existing MainUserActivity forward and drops
                // the activities above it instead of stacking another copy.
                startActivity(
                    Intent(this, MainUserActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("extra.create.habit", true)
                )
            }
        })
    }

    private inner class OnTimePicked(private val epName: String) : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(timePicker: TimePicker, newHour: Int, newMinute: Int) {
            // The hour arrives as 0–23 in either display mode.
            saveHabitToDatabase(epName, newHour, newMinute, true)
        }
    }

    //Push Dialog setup
    private inner class PushDialogSkipButtonClicked(private val epName: String) :
        DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            //Button cancel
            saveHabitToDatabase(epName, 8, 0, false)
        }
    }

    private fun saveHabitToDatabase(epName: String, hour: Int, min: Int, pushIsOn: Boolean) {
        val bookId = MainUtils.getCurrentBookId(this)
        // Both date fields get the current moment, and bookId links the habit to the current book.
        // The view model overwrites ordering before the insert.
        val newItem = TrackedHabit(
            null,
            1,
            Date(System.currentTimeMillis()),
            1L,
            1L,
            hour,
            min,
            pushIsOn,
            Date(System.currentTimeMillis()),
            bookId,
            epName
        )
        viewModel.save(newItem)
    }

    //Push Dialog setup

    private fun showPushTimePickerDialog(epName: String, hour: Int, min: Int) {
        val tpd = TimePickerDialog(
            this,
            R.style.TimePickerDialogTheme,
            OnTimePicked(epName),
            hour,
            min,
            DateFormat.is24HourFormat(applicationContext)
        )
        val window = tpd.window!!
        window.setBackgroundDrawableResource(R.color.colorPrimary)

        // Replaces the default negative button, so tapping it saves the habit instead of only
        // dismissing the dialog.
        tpd.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            resources.getString(R.string.epPushDialogCancel),
            PushDialogSkipButtonClicked(epName)
        )
        // Cancelling, for example with Back, saves nothing and closes the activity.
        tpd.setOnCancelListener {
            this.finish()
        }
        tpd.setTitle(resources.getString(R.string.epPushDialogTitle))
        tpd.setMessage(resources.getString(R.string.epPushDialogMessage))
        tpd.show()

        // Dialog buttons exist only after show(), so the positive button can be relabelled only at
        // this point.
        val button = tpd.getButton(DialogInterface.BUTTON_POSITIVE)
        button.text = resources.getString(R.string.epPushDialogOk)
    }

}
