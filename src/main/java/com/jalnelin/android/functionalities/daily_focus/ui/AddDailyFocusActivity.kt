/*
 * Adds a habit to the daily focus list by asking for a reminder time. onCreate opens a time picker
 * set to the current time. Choosing a time saves the entry with push on, the negative button saves
 * it with 8:00 and push off, and cancelling closes the screen without saving. Each save path
 * builds a DailyFocus and passes it to the view model. Its saveDailyFocus signal marks the daily
 * focus fragment for reload, sets RESULT_OK and returns to MainUserActivity.
 */
package com.jalnelin.android.functionalities.daily_focus.ui

import android.app.Activity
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
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.database.entity.DailyFocus
import com.jalnelin.android.firestore.tryToLong
import com.jalnelin.android.functionalities.daily_focus.view_model.AddDailyFocusViewModel
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.utils.MainUtils
import java.sql.Date
import java.util.Calendar
import kotlin.math.abs

class AddDailyFocusActivity : AbstractJalneLinActivity() {

    private lateinit var viewModel: AddDailyFocusViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_daily_focus)
        val viewModelFactory = ViewModelFactory(this)
        // ViewModelProvider keeps the same view model across configuration changes for this
        // activity.
        viewModel = ViewModelProvider(this, viewModelFactory).get(AddDailyFocusViewModel::class.java)
        // The habit pager sends the id as text; a missing extra yields 0, which is passed on to
        // the saved entry unchanged.
        val habitId = intent.getStringExtra("EXTRA_HABIT_ID").tryToLong()
        // The current hour and minute seed the picker; at 14:37 the dialog opens at 14:37.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minutes = calendar[Calendar.MINUTE]
        showPushTimePickerDialog(habitId, hour, minutes)
        // Observed with this activity as lifecycle owner, so values arrive only while it is
        // started and stop after it is destroyed.
        viewModel.saveDailyFocus.observe(this, Observer {
            // The view model posts 1 once the save has ended, so any non-zero value means the
            // entry was handled.
            if (abs(it) > 0) {
                MainUtils.setNeedReloadDailyFocusFragment(this, true)
                Toast.makeText(applicationContext, resources.getString(R.string.added_to_daily_focus_message), Toast.LENGTH_LONG).show()
                // The habit pager refreshes its buttons on RESULT_OK.
                setResult(Activity.RESULT_OK)
                // CLEAR_TOP removes activities above an existing MainUserActivity instead of
                // stacking another one; the boolean extra is passed to it.
                val intent = Intent(this, MainUserActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("extra.create.habit", true)
                startActivity(intent)
                // setResult is called before finish so the result reaches the caller.
                finish()
            }
        })
    }

    private fun saveHabitToDatabase(habitId: Long, hours: Int, minutes: Int, pushEnabled: Boolean) {
        // Both date fields get the same current time, and the two 1L arguments are the same for
        // every new entry.
        val dailyFocusEntity = DailyFocus(habitId, Date(System.currentTimeMillis()), 1L, 1L, hours, minutes, pushEnabled, Date(System.currentTimeMillis()))
        viewModel.save(dailyFocusEntity)
    }

    /**
     * Keeps habitId so the picker callback saves the entry for the habit that opened this screen.
     */
    private inner class OnTimePicked(val habitId: Long) : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
            // A confirmed time always turns push on.
            saveHabitToDatabase(habitId, hourOfDay, minute, true)
        }
    }

    private inner class PushDialogSkipButtonClicked(val habitId: Long) : DialogInterface.OnClickListener {
        // Skipping the reminder saves the habit with a default 8:00 time and push disabled
        override fun onClick(dialog: DialogInterface, which: Int) {
            saveHabitToDatabase(habitId, 8, 0, false)
        }
    }

    private fun showPushTimePickerDialog(habitId: Long, hour: Int, minutes: Int) {
        val timePickerDialogListener = OnTimePicked(habitId)
        val dialog = TimePickerDialog(this, R.style.TimePickerDialogTheme, timePickerDialogListener, hour, minutes, DateFormat.is24HourFormat(applicationContext))
        // The background is set on the dialog's window before it is shown.
        val dialogWindow = dialog.window!!
        dialogWindow.setBackgroundDrawableResource(R.color.colorPrimary)
        // The negative button is given the skip listener, so it saves with defaults instead of
        // closing the dialog without saving.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.epPushDialogCancel), PushDialogSkipButtonClicked(habitId))
        // Back or a touch outside cancels the dialog; the screen closes without saving and without
        // setResult, so the caller gets RESULT_CANCELED.
        dialog.setOnCancelListener {
            finish()
        }
        dialog.setTitle(resources.getString(R.string.epPushDialogTitle))
        dialog.setMessage(resources.getString(R.string.epPushDialogMessage))
        dialog.show()
        // getButton returns the button only after show() has built the dialog's views, so the
        // positive label is set after showing.
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        button.text = resources.getString(R.string.epPushDialogOk)
    }
}
