/*
 * Shows the user's quotes and the settings for quote push notifications: an on/off switch, a daily
 * time and a repeat interval. The list comes from the view model. refreshQuoteList asks it to
 * load, and the listRefreshStatus observer picks what to show: the introduction view, or the list
 * with the notification settings. Reloads happen on lazy load, on resume, on updateView, on a
 * RESULT_OK return from the activity the adapter launches, and after a delete finishes. Setting
 * changes that turn notifications on or set their time or interval are saved to MainUtils only
 * inside the host activity's notification-permission callback.
 */
package com.jalnelin.android.functionalities.quotes.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalnelin.android.R
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.base_components.BaseLazyFragment
import com.jalnelin.android.databinding.FragmentQuotesBinding
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.functionalities.quotes.adapters.QuoteListAdapter
import com.jalnelin.android.functionalities.quotes.logic.QuoteFunctions
import com.jalnelin.android.functionalities.quotes.view_model.QuotesViewModel
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.utils.MainUtils
import com.jalnelin.android.utils.NotificationTimeIntervalUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.math.abs

/**
 * Also listens to the interval spinner, so spinner selections arrive in onItemSelected below.
 */
class QuotesFragment : BaseLazyFragment(), AdapterView.OnItemSelectedListener {

    private lateinit var binding: FragmentQuotesBinding
    private lateinit var mainActivity: MainUserActivity
    private lateinit var viewModel: QuotesViewModel
    private lateinit var addNoteActivityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var pushSwitch: SwitchCompat
    private lateinit var habitPushTime: TextView
    private lateinit var intervalSpinner: Spinner
    /**
     * Last spinner position already handled. It stays INVALID_POSITION until initializeBinding
     * records the first selection; onItemSelected ignores any report of this same position.
     */
    private var lastIntervalPosition = AdapterView.INVALID_POSITION

    override fun lazyLoad() {
        refreshQuoteList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails with ClassCastException if the fragment is hosted by any other activity.
        mainActivity = requireActivity() as MainUserActivity
        // registerForActivityResult must run before the fragment is started, so it is done in
        // onCreate. The launcher must also exist before initializeBinding hands it to the adapter.
        registerActivityResultLauncher()
        viewModel = ViewModelProvider(
            this, ViewModelFactory(requireActivity())
        ).get(QuotesViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_quotes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first: it assigns pushSwitch, habitPushTime and intervalSpinner, which
        // initialPushSetting reads; the lateinit fields would throw otherwise.
        initializeBinding(view)
        initialPushSetting()
        viewModel.listRefreshStatus.observe(viewLifecycleOwner) {
            val adapter = binding.quotesRv.adapter as QuoteListAdapter
            // Any nonzero status, negative included, shows the list and hides the introduction;
            // zero shows the introduction and clears the adapter.
            if (abs(it) > 0) {
                refreshIntroductionAndNotificationView(View.GONE)
                adapter.updateQuotes(viewModel.getQuoteList())
            } else {
                refreshIntroductionAndNotificationView(View.VISIBLE)
                adapter.updateQuotes(mutableListOf())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so the list reflects changes made while the fragment was not
        // visible.
        refreshQuoteList()
    }

    private fun registerActivityResultLauncher() {
        addNoteActivityResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only an OK result reloads; a cancelled return leaves the list as it is.
                    refreshQuoteList()
                }
            }
    }

    private fun initializeBinding(view: View) {
        binding = FragmentQuotesBinding.bind(view)
        binding.quotesRv.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        // Gives the layout's data-binding expressions access to the view model.
        binding.viewModel = viewModel
        // The adapter receives the result launcher, so activities started from a row report back
        // to the callback above, and onDeleteNoteClick as its delete handler.
        binding.quotesRv.adapter = QuoteListAdapter(
            mainActivity,
            addNoteActivityResultLauncher,
            viewModel,
            this::onDeleteNoteClick
        )
        pushSwitch = binding.pushQuoteSwitch
        habitPushTime = binding.quotePushTime
        intervalSpinner = binding.timeInterval
        // Spinner also reports its initial selection to this listener, so onItemSelected runs once
        // after the spinner is filled, not only on user picks; that initial position is skipped.
        intervalSpinner.onItemSelectedListener = this
        NotificationTimeIntervalUtils.addToSpinner(requireContext(), intervalSpinner, null)
        // With the position recorded here, the spinner's first report returns early. Example: if
        // filling selects position 2, the later call with position 2 stops at the first check.
        lastIntervalPosition = intervalSpinner.selectedItemPosition
    }

    private fun initialPushSetting() {
        // The stored state is applied before the listener is attached, so restoring it neither
        // writes the preference nor asks for permission.
        pushSwitch.isChecked = MainUtils.isPushForQuotes(requireContext())
        pushSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                val activity = requireActivity() as AbstractJalneLinActivity
                activity.requestNotificationPermission(binding.fragmentQuotesContainer) {
                    MainUtils.setPushForQuotes(requireContext(), isChecked)
                }
            } else {
                // Turning push off is saved at once, without a permission request.
                MainUtils.setPushForQuotes(requireContext(), isChecked)
            }

        }
        refreshPushTime()
        habitPushTime.setOnClickListener {
            showPushTimePickerDialog(
                MainUtils.getPushHourForQuotes(requireContext()),
                MainUtils.getPushMinuteForQuotes(requireContext())
            )
        }
    }

    private fun showPushTimePickerDialog(hour: Int, minute: Int) {
        // Opens at the stored hour and minute; 12- or 24-hour display follows the device setting.
        val timePicker = TimePickerDialog(
            requireContext(),
            R.style.TimePickerDialogTheme,
            OnTimePicked(),
            hour,
            minute,
            android.text.format.DateFormat.is24HourFormat(activity)
        )
        timePicker.window!!
            .setBackgroundDrawableResource(android.R.color.transparent)
        timePicker.setOnCancelListener {}
        timePicker.setTitle(
            resources.getString(R.string.epPushDialogTitle)
        )
        timePicker.setMessage(
            resources.getString(R.string.epPushDialogMessage)
        )
        // The dialog's buttons exist only after show(), so their text and colours are set after
        // this call.
        timePicker.show()
        timePicker.getButton(AlertDialog.BUTTON_POSITIVE)
            .text = resources.getString(R.string.epPushDialogOk)
        timePicker.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.white)
        )
        timePicker.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.white)
        )
    }

    inner class OnTimePicked : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(timePicker: TimePicker, newHour: Int, newMinute: Int) {
            // We wait until the permission answer has been received. Only then update user's
            // prefs, hour and minute together.
            val activity = requireActivity() as AbstractJalneLinActivity
            activity.requestNotificationPermission(binding.fragmentQuotesContainer) {
                MainUtils.setPushHourForQuotes(requireContext(), newHour)
                MainUtils.setPushMinuteForQuotes(requireContext(), newMinute)
                // Runs after both values are stored, so the label shows the newly picked time.
                refreshPushTime()
            }
        }
    }

    private fun refreshPushTime() {
        var text = ""
        val hour = MainUtils.getPushHourForQuotes(requireContext())
        val minute = MainUtils.getPushMinuteForQuotes(requireContext())
        // Zero-pads each part to two digits: hour 7 and minute 5 give "07:05", while hour 14 and
        // minute 30 give "14:30".
        text = if (hour < 10) {
            text + "0" + hour + ":"
        } else {
            "$text$hour:"
        }
        text = if (minute < 10) {
            text + "0" + minute
        } else {
            text + minute
        }
        habitPushTime.text = text
    }

    override fun updateView() {
        refreshQuoteList()
    }

    private fun refreshQuoteList() {
            // Returns nothing here; the outcome arrives through the listRefreshStatus observer set
            // up in onViewCreated.
            viewModel.getQuotes()
    }

    internal fun onDeleteNoteClick(quoteId: String) {
        // The result is observed on the main thread, so the success branch can reload the list
        // from there. A failure is only logged, and the list is left unchanged.
        QuoteFunctions.onDeleteNoteClick(quoteId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    refreshQuoteList()
                },
                { error ->
                    EventLogger.logErrorMessage(error.message)
                }
            )
    }

    /**
     * The two views are kept opposite: a visible introduction hides the notification settings, and
     * a hidden one shows them.
     */
    private fun refreshIntroductionAndNotificationView(introductionPageStatus: Int) {
        binding.introductionView.visibility = introductionPageStatus
        binding.notificationLayout.visibility =
            if (introductionPageStatus == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (position == lastIntervalPosition) return
        // Updated before the permission request, so the same position is not handled again even if
        // the permission callback never runs.
        lastIntervalPosition = position
        val activity = requireActivity() as AbstractJalneLinActivity
        activity.requestNotificationPermission(binding.fragmentQuotesContainer) {
            MainUtils.setPushIntervalForQuotes(
                requireContext(),
                NotificationTimeIntervalUtils.getTimeForSelection(intervalSpinner.selectedItem.toString())
            )
        }
    }

    /**
     * A cleared selection changes no setting.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {

    }

    companion object {
        const val TAG = "QUOTES_FRAGMENT"
    }
}
