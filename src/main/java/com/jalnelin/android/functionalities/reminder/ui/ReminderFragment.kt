/*
 * Lets the user pick a reminder time and a daily or weekly frequency for one habit, then saves a
 * daily focus entry and schedules its notification. The habit id and a ReminderOption come from
 * the arguments set by newInstance. onViewCreated wires the buttons, then either restores the last
 * saved notification through the lastNotification observer or defaults to every day. Radio clicks
 * write viewModel.notificationFrequency; Skip and Continue copy the time picker into
 * viewModel.notification through getPushTime, then save and schedule. The saveDailyFocus observer
 * reacts to the save result by showing the daily focus list or closing the screen, depending on
 * the option.
 */
package com.jalnelin.android.functionalities.reminder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.jalnelin.android.R
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.database.entity.Notification
import com.jalnelin.android.databinding.FragmentReminderBinding
import com.jalnelin.android.firestore.tryToLong
import com.jalnelin.android.functionalities.daily_focus.functions.AddDailyFocusFunctions
import com.jalnelin.android.functionalities.daily_focus.ui.AddDailyFocusFragment
import com.jalnelin.android.functionalities.habit_summary.home_page.guide.GuideStep
import com.jalnelin.android.functionalities.reminder.ReminderOption
import com.jalnelin.android.functionalities.reminder.view_model.ReminderViewModel
import com.jalnelin.android.infra.scheduler.JalneLinScheduler
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.model.time.Time
import com.jalnelin.android.utils.MainUtils

class ReminderFragment : AddDailyFocusFragment() {

    /**
     * Host activity, cast once in onCreate; used for its uuid and event logger when logging.
     */
    private lateinit var habitActivity:AbstractJalneLinActivity
    private lateinit var binding: FragmentReminderBinding
    /**
     * Read from arguments in onViewCreated; decides whether Skip is hidden and where the observer
     * navigates after a save.
     */
    private lateinit var currentOption:ReminderOption
    private lateinit var viewModel: ReminderViewModel

    companion object {
        const val TAG = "REMINDER_FRAGMENT"
        /**
         * The closeAfterSelect value is stored under the "option" key, which onViewCreated reads
         * back as currentOption.
         */
        fun newInstance(habitId: String, closeAfterSelect: ReminderOption) = ReminderFragment().apply {
                arguments = Bundle().apply {
                    putString("habitId", habitId)
                    putSerializable("option", closeAfterSelect)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        habitActivity = requireActivity() as AbstractJalneLinActivity
        viewModel = ViewModelProvider(this, ViewModelFactory(requireActivity())).get(ReminderViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates; the binding is created later in initializeBinding because its click
        // listeners need the habit id.
        return inflater.inflate(R.layout.fragment_reminder, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the arguments bundle or the "option" entry is missing, since the cast is to a
        // non-null type.
        currentOption = requireArguments().get("option") as ReminderOption
        val habitId = requireArguments().getString("habitId")
        // Observers are registered before any view model request, so the lastNotification result
        // started below is delivered.
        setObservers()
        EventFactory.createEventLogger(habitActivity).logVisitedEvaluationReminder(habitActivity.uuid, habitId.toString())
        if(habitId != null) {
            initializeBinding(view, habitId!!)
            // In change mode there is nothing to skip, and the radios and time are filled from the
            // saved notification when it arrives; other options start on every day.
            if (currentOption == ReminderOption.CHANGE_DAILY_ACTION_REMINDER_TIME) {
                hideSkipOptions()
                viewModel.getLastNotificationForHabit(requireContext(), habitId!!)
            } else {
                setDefaultIntervalValue()
            }
        }
    }

    private fun setObservers(){
        viewModel.saveDailyFocus.observe(viewLifecycleOwner){ status ->
            if(kotlin.math.abs(status) > 0){
                MainUtils.setNeedReloadDailyFocusFragment(context, true)
                when(currentOption){
                    ReminderOption.ADD_DAILY_ACTION -> showDailyFocusList()
                    ReminderOption.CHANGE_DAILY_ACTION_REMINDER_TIME -> closeReminderFragment()
                    else -> {}
                }
            }
        }

        viewModel.lastNotification.observe(viewLifecycleOwner){lastNotification ->
            if(lastNotification != null) {
                loadLastNotification(lastNotification)
            }
            else{
                setDefaultIntervalValue()
            }
        }
    }

    private fun initializeBinding(view: View, habitId: String){
        binding = FragmentReminderBinding.bind(view)
        binding.viewModel = viewModel
        // Both handlers capture the habit id, so it is fixed for the life of this view.
        binding.skipButton.setOnClickListener { onSkipButtonClick(habitId)  }
        binding.continueButton.setOnClickListener { onContinueButtonClick(habitId) }
        binding.everyDayButton.setOnClickListener { onRadioButtonClicked(it) }
        binding.everyWeekButton.setOnClickListener { onRadioButtonClicked(it) }
    }

    private fun setDefaultIntervalValue(){
        binding.everyDayButton.isChecked = true
        // Setting isChecked alone does not update the view model; callOnClick runs
        // onRadioButtonClicked, which acts only on a checked button, so isChecked must be set
        // first.
        binding.everyDayButton.callOnClick()
    }

    private fun hideSkipOptions() {
        binding.skipButton.visibility = View.GONE
        // Move the guideline to the edge so the continue button takes the freed space
        val params: ConstraintLayout.LayoutParams = binding.guidline50v.layoutParams as ConstraintLayout.LayoutParams
        params.guidePercent = 0f
        binding.guidline50v.layoutParams = params
    }

    private fun loadLastNotification(lastNotification: Notification){
        binding.timePicker.hour = lastNotification.pushHour
        binding.timePicker.minute = lastNotification.pushMinute
        // When push is on, the frequency selects the button, and unknown frequencies leave the
        // radios and notificationFrequency untouched. When push is off, every day is selected.
        if(lastNotification.pushIsOn == true){
            when (lastNotification.pushFrequency){
                Time.ONE_DAY -> {
                    binding.everyDayButton.isChecked = true
                    binding.everyDayButton.callOnClick()
                }
                Time.ONE_WEEK -> {
                    binding.everyWeekButton.isChecked = true
                    binding.everyWeekButton.callOnClick()
                }
                else ->{}
            }
        }
        else{
            binding.everyDayButton.isChecked = true
            binding.everyDayButton.callOnClick()
        }
    }

    private fun closeReminderFragment() {
        requireActivity().onBackPressed()
    }

    private fun onSkipButtonClick(habitId: String){
        // getPushTime must run first because setNotification dereferences viewModel.notification
        // with !!.
        getPushTime(habitId)
        MainUtils.setMentoristGuideStepCompleted(context, GuideStep.ADD_DAILY_FOCUS, true)
        // Skip deletes any stored notification, then saves and schedules with pushIsOn false,
        // whatever frequency is selected.
        viewModel.deleteNotification(habitId)
        saveDailyActionAndSetNotification(habitId, false)
    }

    private fun onContinueButtonClick(habitId: String){
        getPushTime(habitId)
        // A frequency of 0L is treated as notifications off; that value comes only from the else
        // branch in onRadioButtonClicked.
        val isNotify = viewModel.notificationFrequency != 0L
        MainUtils.setMentoristGuideStepCompleted(context, GuideStep.ADD_DAILY_FOCUS, true)
        MainUtils.setMentoristGuideStepCompleted(context, GuideStep.ENABLE_NOTIFICATIONS, true)
        if(isNotify) {
            val activity = requireActivity() as AbstractJalneLinActivity
            // Saving happens inside the callback passed to requestNotificationPermission, so it
            // runs only when that method invokes the callback.
            activity.requestNotificationPermission(binding.fragmentContainer) {
                activity.eventLogger.logTurnedOnPushNotificationForHabit(
                    activity.uuid,
                    habitId
                )
                saveDailyActionAndSetNotification(habitId, isNotify)
            }
        }
        else{
            habitActivity.eventLogger.logTurnedOffPushNotificationForHabit(
                habitActivity.uuid,
                habitId
            )
            saveDailyActionAndSetNotification(habitId, isNotify)
        }
    }

    fun saveDailyActionAndSetNotification(habitId: String, pushIsOn: Boolean) {
        // Both steps read viewModel.notification, which getPushTime fills; the daily focus is
        // saved before the notification is scheduled.
        saveDailyAction(habitId, pushIsOn)
        setNotification(habitId, pushIsOn)
    }

    private fun saveDailyAction(habitId: String, pushIsOn: Boolean) {
        viewModel.saveDailyFocus((requireActivity() as AbstractJalneLinActivity), AddDailyFocusFunctions.createDailyFocus(habitId, viewModel.notification, pushIsOn))
    }

    private fun setNotification(habitId:String, pushIsOn: Boolean){
        val scheduler = JalneLinScheduler.getInstance()
        // These !! calls throw if getPushTime has not run yet.
        val pushHour = viewModel.notification?.pushHour!!
        val pushMinute = viewModel.notification?.pushMinute!!
        // The habit id passes through tryToLong and back to a string to serve as the scheduler's
        // order id.
        val notificationOrderId = habitId.tryToLong().toString()
        // The stored pushFrequency is passed as the scheduler's notificationResourceId argument.
        val notificationResourceId = viewModel.notification?.pushFrequency!!
        scheduler.setDailyNotificationForHabit(
            context,
            pushHour,
            pushMinute,
            notificationOrderId,
            pushIsOn,
            notificationResourceId
        )
    }

    private fun getPushTime(habitId: String) {
        val habitIdAsLong = habitId.tryToLong()
        val notificationOptionTime = viewModel.notificationFrequency
        val pushHour = binding.timePicker.hour
        val pushMinute = binding.timePicker.minute
        // pushIsOn is always true in this object; the real on/off state travels separately as the
        // pushIsOn argument to createDailyFocus and the scheduler.
        viewModel.notification = Notification(
            null,
            2,
            objectId = habitIdAsLong,
            pushFrequency = notificationOptionTime,
            pushHour = pushHour,
            pushMinute = pushMinute,
            pushIsOn = true
        )
    }

    /**
     * Example: tapping every week clears and greys both buttons, re-checks every week, tints it
     * with the main color and sets notificationFrequency to Time.ONE_WEEK.
     */
    private fun onRadioButtonClicked(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked
            // An unchecked click changes nothing, so the current selection and frequency remain.
            if (checked) {
                uncheckAllRadioButton()
                view.isChecked = checked
                view.setTextColor(ContextCompat.getColor(requireContext(), R.color.main))
                view.setButtonTintList(ContextCompat.getColorStateList(requireActivity(),R.color.main))
                when (view.id) {
                    R.id.every_day_button -> viewModel.notificationFrequency = Time.ONE_DAY
                    R.id.every_week_button -> viewModel.notificationFrequency = Time.ONE_WEEK
                    else -> viewModel.notificationFrequency = 0L
                }
            }
        }
    }

    /**
     * Resets both buttons to unchecked and grey; the caller then re-checks and recolors only the
     * chosen one.
     */
    private fun uncheckAllRadioButton() {
        binding.everyDayButton.setChecked(false)
        binding.everyWeekButton.setChecked(false)
        changeAllButtonColorOnDisable()
    }

    private fun changeAllButtonColorOnDisable(){
        binding.everyDayButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary))
        binding.everyDayButton.setButtonTintList(ContextCompat.getColorStateList(requireActivity(), R.color.textSecondary))

        binding.everyWeekButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.textSecondary))
        binding.everyWeekButton.setButtonTintList(ContextCompat.getColorStateList(requireActivity(),R.color.textSecondary))
    }
}
