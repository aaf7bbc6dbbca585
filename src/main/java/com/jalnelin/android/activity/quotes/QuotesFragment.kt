/*
 * Shows the user's saved quotes in a vertical list with swipe-to-delete, together with the
 * settings for quote push notifications: an on/off switch, a push time and a repeat interval. The
 * list is driven by QuotesViewModel: getQuotes loads in the background and posts to
 * listRefreshStatus, and the observer here either hides the introduction view and hands quoteList
 * to the adapter, or shows the introduction and empties the adapter. Reloads run on view creation,
 * on onResume and on updateView. Push settings are read from and written to MainUtils.
 * initializeBinding must run before the other setup, because every view field and the adapter are
 * lateinit and assigned there.
 */
package com.jalnelin.android.activity.quotes

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalnelin.android.BaseFragment
import com.jalnelin.android.MainUtils
import com.jalnelin.android.R
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.activity.habit_summary.MainUserActivity
import com.jalnelin.android.activity.quotes.SwipeableRecyclerView.QuoteListAdapter
import com.jalnelin.android.activity.quotes.SwipeableRecyclerView.SwipeToDeleteCallback
import com.jalnelin.android.databinding.FragmentQuotesBinding
import com.jalnelin.android.utils.NotificationTimeIntervalUtils

import kotlin.math.absoluteValue

/**
 * Implements OnItemSelectedListener so the interval spinner can report its choice straight to this
 * fragment.
 */
class QuotesFragment : BaseFragment(), AdapterView.OnItemSelectedListener {
    companion object {
        const val TAG = "QUOTES_FRAGMENT"
    }

    private lateinit var viewModel: QuotesViewModel
    private lateinit var habitPushTime: TextView
    private lateinit var activity: MainUserActivity
    private lateinit var binding: FragmentQuotesBinding
    private lateinit var introductionView: LinearLayout
    private lateinit var pushSwitch: SwitchCompat
    private lateinit var intervalSpinner: Spinner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws unless the fragment is hosted by MainUserActivity, which the adapter and
        // the swipe callback both receive.
        activity = requireActivity() as MainUserActivity
        // The ViewModel is scoped to this fragment, so it survives configuration changes but not
        // the fragment's removal.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(requireActivity(), this)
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
        initializeBinding(view)
        initialPushSetting()
        // Bound to viewLifecycleOwner so updates stop arriving once the view is destroyed and the
        // binding is stale.
        viewModel.listRefreshStatus.observe(viewLifecycleOwner, { status ->
            val adapter = binding.quotesRv.adapter as QuoteListAdapter
            // The ViewModel posts 1 when quotes exist and 0 when there are none; any nonzero value
            // is treated as non-empty.
            if (status.absoluteValue > 0) {
                refreshIntroductionPageView(View.GONE)
                adapter.updateQuotes(viewModel.quoteList)
            } else {
                refreshIntroductionPageView(View.VISIBLE)
                adapter.updateQuotes(listOf())
            }
        })
        // Runs after the observer is registered so the first result has a receiver; onResume also
        // reloads, so a fresh start queries twice.
        refreshQuoteList()
    }

    override fun onResume() {
        super.onResume()
        refreshQuoteList()
    }

    private fun initializeBinding(view: View) {
        binding = FragmentQuotesBinding.bind(view)
        binding.quotesRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.viewModel = viewModel
        binding.quotesRv.adapter = QuoteListAdapter(activity)
        introductionView = binding.introductionView
        pushSwitch = binding.pushQuoteSwitch
        habitPushTime = binding.quotePushTime
        intervalSpinner = binding.timeInterval
        intervalSpinner.onItemSelectedListener = this
        NotificationTimeIntervalUtils.addToSpinner(context!!, intervalSpinner)
        val swipeHandler = object : SwipeToDeleteCallback(activity) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val adapter = binding.quotesRv.adapter as QuoteListAdapter
                // Hands the swiped row's current position and the ViewModel to the adapter, which
                // performs the removal.
                adapter.removeAt(viewHolder.adapterPosition, viewModel)
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.quotesRv)
    }

    private fun initialPushSetting() {

        // The stored value is applied before the listener is attached, so restoring it does not
        // write the preference back.
        pushSwitch.isChecked = MainUtils.isPushForQuotes(requireContext())
        pushSwitch.setOnCheckedChangeListener { _, isChecked ->
            MainUtils.setPushForQuotes(
                requireContext(),
                isChecked,
            )

        }
        refreshPushTime()
        habitPushTime.setOnClickListener {
            // The picker opens at the currently stored time rather than the current clock.
            showPushTimePickerDialog(
                MainUtils.getPushHourForQuotes(requireContext()),
                MainUtils.getPushMinuteForQuotes(requireContext()),
            )
        }

    }


    private fun showPushTimePickerDialog(hour: Int, minute: Int) {
        val timePickerDialog = TimePickerDialog(
            requireContext(),
            R.style.TimePickerDialogTheme,
            OnTimePicked(),
            hour,
            minute,
            DateFormat.is24HourFormat(getActivity())
        )
        // The window exists once the dialog is constructed; the transparent background lets the
        // dialog theme's own shape show.
        timePickerDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        timePickerDialog.setOnCancelListener {

        }
        timePickerDialog.setTitle(resources.getString(R.string.epPushDialogTitle))
        timePickerDialog.setMessage(resources.getString(R.string.epPushDialogMessage))
        timePickerDialog.show()
        // Dialog buttons only exist after show(), so relabelling the positive button has to come
        // after it.
        val emailPreferenceHour = timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        emailPreferenceHour.text = resources.getString(R.string.epPushDialogOk)
    }

    /**
     * Inner so it can reach requireContext and refreshPushTime on the enclosing fragment.
     */
    private inner class OnTimePicked() : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(timePicker: TimePicker, hourOfDay: Int, minutes: Int) {
            MainUtils.setPushHourForQuotes(
                requireContext(),
                hourOfDay,
            )
            MainUtils.setPushMinuteForQuotes(
                requireContext(),
                minutes,
            )
            // Re-reads the saved values so the label matches what was stored.
            refreshPushTime()
        }

    }

    /**
     * Formats the stored time as zero-padded 24-hour text regardless of the device format, e.g.
     * hour 7 and minute 5 give "07:05", and 14 and 30 give "14:30".
     */
    private fun refreshPushTime() {
        val hour = MainUtils.getPushHourForQuotes(requireContext())
        val minute = MainUtils.getPushMinuteForQuotes(requireContext())

        var time = ""

        time = if (hour < 10) {
            time.plus("0").plus(hour.toString()).plus(":")
        } else {
            time.plus(hour.toString()).plus(":")
        }

        time = if (minute < 10) {
            time.plus("0").plus(minute.toString())
        } else {
            time.plus(minute.toString())
        }

        habitPushTime.text = time
    }

    override fun updateView() {
        refreshQuoteList()
    }

    /**
     * Returns nothing useful; the result reaches the fragment only through listRefreshStatus.
     */
    private fun refreshQuoteList() = viewModel.getQuotes()

    private fun refreshIntroductionPageView(introductionPageStatus: Int) {
        // Expects View.VISIBLE or View.GONE.
        introductionView.visibility = introductionPageStatus
    }

    /**
     * Ignores position and id, maps the selected item's text to an interval and stores it.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        MainUtils.setPushIntervalForQuotes(
            requireContext(),
            NotificationTimeIntervalUtils.getTimeForSelection(intervalSpinner.selectedItem.toString())
        )
    }

    /**
     * No selection leaves the stored interval unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {

    }
}
