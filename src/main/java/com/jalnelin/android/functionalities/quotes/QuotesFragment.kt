/*
 * Shows the user's saved quotes as a vertical list where rows can be swiped away, together with
 * the on/off switch, the time and the repeat interval for quote notifications, all stored through
 * MainUtils. onCreate gets the QuotesViewModel, and onViewCreated binds the views, loads the
 * stored notification settings and observes listRefreshStatus. The list is reloaded through
 * viewModel.getQuotes on resume, in lazyLoad and in updateView, and each result reaches the
 * adapter only through that observer. A time chosen in the picker dialog is saved by the inner
 * listener, which then redraws the time label.
 */
package com.jalnelin.android.functionalities.quotes

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalnelin.android.R
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.base_components.BaseLazyFragment
import com.jalnelin.android.databinding.FragmentQuotesBinding
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.functionalities.quotes.SwipeableRecyclerView.QuoteListAdapter
import com.jalnelin.android.functionalities.quotes.SwipeableRecyclerView.SwipeToDeleteCallback
import com.jalnelin.android.utils.MainUtils
import com.jalnelin.android.utils.NotificationTimeIntervalUtils

import kotlin.math.abs

class QuotesFragment : BaseLazyFragment(), OnItemSelectedListener {

    /**
     * Assigned in initializeBinding; nothing may read binding or the view fields below before
     * onViewCreated has run.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var binding: FragmentQuotesBinding

    lateinit var viewModel: QuotesViewModel
    /**
     * Set in onCreate by a cast, so hosting this fragment in any activity other than
     * MainUserActivity throws ClassCastException.
     */
    private lateinit var activity: MainUserActivity
    private lateinit var introductionView: LinearLayout
    private lateinit var habitPushTime: TextView
    private lateinit var intervalSpinner: Spinner
    private lateinit var pushSwitch: SwitchCompat
    /**
     * Reset to true on every binding so only the first selection callback after binding is
     * ignored.
     */
    private var skipInitialIntervalSelection = true

    private fun initialPushSetting() {
        // The stored state is applied before the listener is attached, so this assignment does not
        // write the same value back to storage.
        pushSwitch.isChecked = MainUtils.isPushForQuotes(requireContext())
        pushSwitch.setOnCheckedChangeListener { _, isChecked ->
            MainUtils.setPushForQuotes(requireContext(), isChecked)
        }
        refreshPushTime()
        habitPushTime.setOnClickListener {
            // The dialog opens at the hour and minute currently stored, not the text shown in the
            // label.
            showPushTimePickerDialog(
                MainUtils.getPushHourForQuotes(requireContext()),
                MainUtils.getPushMinuteForQuotes(requireContext())
            )
        }
    }

    /**
     * Needs viewModel and activity, so it depends on onCreate having run first.
     */
    private fun initializeBinding(view: View) {
        binding = FragmentQuotesBinding.bind(view)
        binding.quotesRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.viewModel = viewModel
        val quoteListAdapter = QuoteListAdapter(activity)
        binding.quotesRv.adapter = quoteListAdapter
        introductionView = binding.introductionView
        pushSwitch = binding.pushQuoteSwitch
        habitPushTime = binding.quotePushTime
        intervalSpinner = binding.timeInterval
        // Attached before entries are added; the selection the spinner reports on its first
        // layout is skipped, so the stored interval is kept.
        skipInitialIntervalSelection = true
        intervalSpinner.onItemSelectedListener = this
        NotificationTimeIntervalUtils.addToSpinner(requireContext(), intervalSpinner, null)
        val swipeHandler = object : SwipeToDeleteCallback(activity) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
                val adapterInstance = binding.quotesRv.adapter as QuoteListAdapter
                // adapterPosition is the swiped row's current position; the removal itself is left
                // to the adapter, which also gets the view model.
                adapterInstance.removeAt(viewHolder.adapterPosition, viewModel)
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.quotesRv)
    }

    @SuppressLint("StringFormatMatches")
    private fun refreshPushTime() {
        val pushHour = MainUtils.getPushHourForQuotes(requireContext())
        val pushMinute = MainUtils.getPushMinuteForQuotes(requireContext())

        var pushTime = ""
        // Each part is padded to two digits, e.g. hour 7 and minute 5 give "07:05", and hour 14
        // and minute 30 give "14:30". The label uses this padded 24-hour form whatever the device
        // clock format is.
        if (pushHour < 10) {
            pushTime = "0$pushHour:"
        } else {
            pushTime = "$pushHour:"
        }
        if (pushMinute < 10) {
            pushTime = pushTime + "0$pushMinute"
        } else {
            pushTime = pushTime + "$pushMinute"
        }
        habitPushTime.text = pushTime
    }

    private fun refreshIntroductionPageView(introductionPageStatus: Int) {
        // Takes a View visibility constant such as View.GONE or View.VISIBLE and applies it
        // directly.
        introductionView.visibility = introductionPageStatus
    }

    private fun refreshQuoteList() {
        // Nothing is returned here; the new list size arrives through listRefreshStatus.
        viewModel.getQuotes()
    }

    private fun showPushTimePickerDialog(hour: Int, minute: Int) {
        // The clock style follows the device's 24-hour setting, and OnTimePicked handles a
        // confirmed choice.
        val dialog = TimePickerDialog(requireContext(), R.style.TimePickerDialogTheme, OnTimePicked(), hour, minute, DateFormat.is24HourFormat(getActivity()))
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Cancelling does nothing, so the stored time stays as it was.
        dialog.setOnCancelListener { }
        dialog.setTitle(resources.getString(R.string.epPushDialogTitle))
        dialog.setMessage(resources.getString(R.string.epPushDialogMessage))
        dialog.show()
        // AlertDialog buttons exist only after show(), so the relabelling and recolouring must
        // follow it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).text = resources.getString(R.string.epPushDialogOk)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    override fun lazyLoad() {
        refreshQuoteList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = requireActivity() as MainUserActivity
        val factory = ViewModelFactory(requireActivity())
        // Scoped to this fragment, so the same view model survives view recreation while the
        // fragment lives.
        viewModel = ViewModelProvider(
            this,
            factory
        )[QuotesViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_quotes, container, false)
    }

    override fun onItemSelected(arg0: AdapterView<*>, arg1: View?, position: Int, id: Long) {
        if (skipInitialIntervalSelection) {
            skipInitialIntervalSelection = false
            return
        }
        // The spinner's label text, not its position, is turned into the stored interval.
        val selectedItem = intervalSpinner.selectedItem.toString()
        val interval = NotificationTimeIntervalUtils.getTimeForSelection(selectedItem)
        MainUtils.setPushIntervalForQuotes(requireContext(), interval)
    }

    override fun onNothingSelected(arg0: AdapterView<*>) {
    }

    override fun onResume() {
        super.onResume()
        refreshQuoteList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeBinding(view)
        initialPushSetting()
        // Tied to viewLifecycleOwner, so each recreated view registers one observer and the old
        // one is dropped with the old view.
        viewModel.listRefreshStatus.observe(viewLifecycleOwner) { listSize ->
            val quotesList = binding.quotesRv.adapter as QuoteListAdapter
            // Any nonzero size hides the introduction and shows viewModel.quoteList, while zero
            // shows the introduction and clears the adapter with an empty map.
            if (abs(listSize) > 0) {
                refreshIntroductionPageView(View.GONE)
                quotesList.updateQuotes(viewModel.quoteList)
            } else {
                refreshIntroductionPageView(View.VISIBLE)
                quotesList.updateQuotes(emptyMap())
            }
        }
    }

    override fun updateView() {
        refreshQuoteList()
    }

    private inner class OnTimePicked : TimePickerDialog.OnTimeSetListener {

        override fun onTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {
            // TimePickerDialog reports hour as 0–23 even when the picker shows a 12-hour clock.
            MainUtils.setPushHourForQuotes(requireContext(), hour)
            MainUtils.setPushMinuteForQuotes(requireContext(), minute)
            refreshPushTime()
        }
    }

    companion object {
        const val TAG = "QUOTES_FRAGMENT"
    }
}
