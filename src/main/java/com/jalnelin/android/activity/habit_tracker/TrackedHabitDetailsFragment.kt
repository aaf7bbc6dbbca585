/*
 * Shows and edits one tracked habit: its title, a calendar of done days with a progress
 * percentage, and a daily reminder time. onCreate observes three view-model status values: a
 * nonzero load status fills the views, and a nonzero update or delete status flags the habit list
 * for reload, with delete also leaving the screen. onCreateView either inserts a new habit once,
 * guarded by a flag written back into the arguments, or asks the view model to load the habit
 * given by "habitId". Each edit writes into viewModel.trackedHabit and then calls an update
 * method, and reminder edits also reschedule the daily notification.
 */
package com.jalnelin.android.activity.habit_tracker

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import com.jalnelin.android.R
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.utils.MainUtils
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.database.entity.TrackedHabit
import com.jalnelin.android.extensions.afterTextChanged
import com.jalnelin.android.infra.scheduler.JalneLinScheduler
import com.jalnelin.android.model.time.Time
import java.sql.Date
import java.util.Calendar
import kotlin.math.abs

class TrackedHabitDetailsFragment(): Fragment() {

    private lateinit var calendarView: CalendarView
    private lateinit var progress: TextView
    private lateinit var habitTitle: EditText
    private lateinit var pushSwitch: SwitchCompat
    private lateinit var habitPushTime: TextView
    private lateinit var doneButton: TextView
    private lateinit var deleteButton: ImageView
    private lateinit var mainActivity: MainUserActivity
    private lateinit var viewModel: TrackedHabitDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = requireActivity() as MainUserActivity
        viewModel = ViewModelProvider(this, ViewModelFactory(requireActivity()))
            .get(TrackedHabitDetailsViewModel::class.java)
        viewModel.getTrackedDayStatus.observe(this, object : Observer<Int> {
            override fun onChanged(res: Int) {
                // Any nonzero value counts, negative included; zero is ignored, so setViewDetails
                // only runs once a load has reported a result.
                if(abs(res) > 0){setViewDetails()}
            }
        })
        viewModel.updateStatus.observe(this, object : Observer<Int> {
            override fun onChanged(res: Int) {
                if(abs(res) > 0){MainUtils.setNeedReloadHabitTrackerFragment(context,true)}
            }
        })
        viewModel.deleteStatus.observe(this, object : Observer<Int> {
            override fun onChanged(res: Int) {
                if(abs(res) > 0){
                    MainUtils.setNeedReloadHabitTrackerFragment(context,true)
                    // After a delete the screen would show a habit that no longer exists, so it is
                    // closed.
                    mainActivity.onBackPressed()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        var root: View = inflater.inflate(R.layout.fragment_tracked_habit_details, container, false)
        habitTitle = root.findViewById(R.id.habit_title)
        progress = root.findViewById(R.id.progress)
        calendarView = root.findViewById(R.id.calendar_view)
        // Caps the calendar at the current moment, so future days cannot be marked as done.
        calendarView.setMaximumDate(Calendar.getInstance())
        calendarView.setOnDayClickListener(object : OnDayClickListener {
            override fun onDayClick(eventDay: EventDay) {
                // Passes the clicked day so refreshProgressView toggles it and saves, rather than
                // only recomputing.
                refreshProgressView(eventDay)
            }
        })
        doneButton = root.findViewById(R.id.done_tv)
        deleteButton = root.findViewById(R.id.delete_button)
        doneButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mainActivity.onBackPressed()
            }
        })
        deleteButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                JalneLinDialogs.showConfirmRemoveTrackedHabitDialog(
                    mainActivity, object : DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            // requireContext throws once the fragment is detached; the catch stops
                            // that, or any delete error, from escaping the dialog click.
                            try {
                                viewModel.deleteTrackedDayAndTrackedDays(requireContext())
                            }catch (e: Exception){}
                        }
                    })
            }
        })
        pushSwitch = root.findViewById(R.id.push_habit_switch)
        habitPushTime = root.findViewById(R.id.habit_push_time)
        // The arguments bundle must be set, because the !! throws when it is null.
        if(arguments?.containsKey("crateNewHabit")!!){
            if(arguments?.getBoolean("crateNewHabit")!!){
                // Writing "newHabitAdded" back into the arguments means a later onCreateView on
                // the same fragment does not insert a second habit.
                if(!arguments!!.getBoolean("newHabitAdded")){
                    viewModel.trackedHabit = TrackedHabit(
                        null,1, Date(System.currentTimeMillis()), 1, 1, 8, 0, false,Date(System.currentTimeMillis()),-1,"Your habit title...")
                    viewModel.addNewTrackedHabit()
                    // setViewDetails reads this once to focus the title and open the keyboard,
                    // then clears it.
                    viewModel.isNewHabit = true
                    arguments!!.putBoolean("newHabitAdded", true)
                }
                // A new habit returns before the "habitId" lookup, even when this call did not
                // insert it.
                return root
            }
        }
        // Bundle.getLong yields 0 for a missing key, so an absent "habitId" becomes 0, not null.
        val habitId = arguments?.getLong("habitId")
        if(habitId != null){
            viewModel.getTrackedHabit(habitId)
        }
        return root
    }

    /**
     * With a clicked day, toggles that day in the list of selected dates and saves the list; with
     * null it only recomputes the percentage. For example, with Mon and Tue selected, a click on
     * Tue leaves only Mon, which is saved and used for the progress.
     */
    private fun refreshProgressView(lastClickedEventDay: EventDay?){
        //refresh trackedDays only if we need
        var midnightTrackedDays = calendarView.selectedDates.map {
            // Normalising to midnight makes contains and remove compare by day rather than by
            // exact time.
            Time.setMidnightOnDay(it)
        }.toMutableList()
        lastClickedEventDay?.let{
            var clickedDayAsMidnight = Time.setMidnightOnDay(it.calendar)
            if(midnightTrackedDays.contains(clickedDayAsMidnight)){
                midnightTrackedDays.remove(clickedDayAsMidnight)
            }else {
                midnightTrackedDays.add(clickedDayAsMidnight)
            }
            viewModel.updateTrackedHabitAndTrackedDays(midnightTrackedDays)
        }
        progress.text = HabitTrackedLogic.calculateProgressForTrackedHabit(midnightTrackedDays).toString()+"%"
    }

    private fun setViewDetails(){
        val trackedHabit = viewModel.trackedHabit
        habitTitle.setText(trackedHabit.title)
        // The text is set before the listener is attached, so filling the field does not trigger a
        // save; after that every text change saves the title.
        habitTitle.afterTextChanged {
            viewModel.trackedHabit.title = it
            viewModel.updateTrackedHabit()
        }
        if(viewModel.isNewHabit){
            habitTitle.requestFocus()
            habitTitle.setSelection(habitTitle.getText().length)
            val imm = mainActivity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(habitTitle,InputMethodManager.SHOW_IMPLICIT)
            viewModel.isNewHabit = false
        }
        // With no tracked days, the calendar selection and progress text are left as they are.
        if(!viewModel.trackedDaysInCalendar.isEmpty()){
            //add selected date to calendar
            calendarView.selectedDates = viewModel.trackedDaysInCalendar
            refreshProgressView(null)
        }
        // The checked state is set before the listener is attached, so loading the habit does not
        // reschedule the notification.
        pushSwitch.setChecked(trackedHabit.pushIsOn)
        pushSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                viewModel.trackedHabit.pushIsOn = isChecked
                viewModel.updateTrackedHabit()
                // isChecked is passed through, so switching off also goes through the scheduler; a
                // null id is passed as a null string.
                JalneLinScheduler.getInstance().setDailyNotificationForHabit(context,
                    viewModel.trackedHabit.pushHour,viewModel.trackedHabit.pushMinute,
                    viewModel.trackedHabit.id?.toString(), isChecked, viewModel.trackedHabit.pushFrequency)
            }
        })
        refreshPushTime(trackedHabit)
        habitPushTime.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The picker opens on the hour and minute held by the habit loaded in
                // setViewDetails.
                showPushTimePickerDialog(trackedHabit.pushHour,trackedHabit.pushMinute)
            }
        })
    }

    /**
     * Stores the chosen time and stamps pushLastEditDate, then saves and refreshes the label; the
     * notification is rescheduled only while the reminder is switched on.
     */
    private inner class OnTimePicked : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(timePicker: TimePicker, pushHour: Int, pushMinute: Int) {
            viewModel.trackedHabit.pushHour = pushHour
            viewModel.trackedHabit.pushMinute = pushMinute
            viewModel.trackedHabit.pushLastEditDate = Date(System.currentTimeMillis())
            viewModel.updateTrackedHabit()
            refreshPushTime(viewModel.trackedHabit)
            if(viewModel.trackedHabit.pushIsOn){
                JalneLinScheduler.getInstance().setDailyNotificationForHabit(context,
                    viewModel.trackedHabit.pushHour,viewModel.trackedHabit.pushMinute,
                    viewModel.trackedHabit.id?.toString(), viewModel.trackedHabit.pushIsOn, viewModel.trackedHabit.pushFrequency)
            }

        }
    }


    private fun showPushTimePickerDialog(pushHour:Int,pushMinute:Int){
        // The 12 or 24 hour clock follows the device setting.
        var timePickerDialog = TimePickerDialog(
            requireContext(),
            R.style.TimePickerDialogTheme,
            OnTimePicked(),
            pushHour,pushMinute, DateFormat.is24HourFormat(activity)
        )
        // A transparent window background lets the themed dialog layout show without the default
        // frame.
        timePickerDialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        timePickerDialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {}
        })
        timePickerDialog.setTitle(resources.getString(R.string.epPushDialogTitle))
        timePickerDialog.setMessage(resources.getString(R.string.epPushDialogMessage))
        timePickerDialog.show()
        // AlertDialog buttons exist only once the dialog has been shown, so the positive label is
        // replaced after show().
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(
            resources.getString(R.string.epPushDialogOk))
    }
    /**
     * Formats the reminder as zero-padded hours and minutes: hour 8 and minute 5 give "08:05", and
     * hour 14 and minute 30 give "14:30".
     */
    private fun refreshPushTime(trackedHabit: TrackedHabit){
        var txt = ""
        if(trackedHabit.pushHour < 10){
            txt = "0"+ trackedHabit.pushHour.toString() + ":"
        }
        else{
            txt = trackedHabit.pushHour.toString() + ":"
        }
        if(trackedHabit.pushMinute < 10){
            txt += "0" + trackedHabit.pushMinute.toString()
        }
        else{
            txt += trackedHabit.pushMinute.toString()
        }
        habitPushTime.text = txt
    }
}
