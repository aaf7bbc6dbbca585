/*
 * Shows the habit tracker list screen: a header of five recent days, a RecyclerView bound to
 * HabitTrackerViewModel, and an introduction panel shown instead when there are no habits. The
 * ViewModel is created in onCreate, and its listRefreshStatus switches between the two panels.
 * Views are bound in onViewCreated, and reloads come from onResume and updateView. The add button
 * opens the detail fragment in create mode.
 */
package com.jalnelin.android.activity.habit_tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.R
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.utils.MainUtils
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.databinding.FragmentHabitTrackerBinding
import com.jalnelin.android.model.time.Time

class HabitTrackerFragment : BaseFragment() {

    private lateinit var activity: MainUserActivity
    private lateinit var viewModel: HabitTrackerViewModel
    private lateinit var binding: FragmentHabitTrackerBinding

    private lateinit var daysView: LinearLayout
    private lateinit var introductionView: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails with ClassCastException if the host is not a MainUserActivity; the field is used
        // for the fragment transaction in addNewHabit.
        activity = requireActivity() as MainUserActivity
        val viewModelFactory = ViewModelFactory(requireActivity())
        viewModel = ViewModelProvider(this, viewModelFactory).get(HabitTrackerViewModel::class.java)
        // With the fragment as owner, LiveData delivers values only once the fragment is started,
        // which comes after onViewCreated, so the lateinit views used by
        // refreshIntroductionPageView are already set.
        viewModel.listRefreshStatus.observe(this, Observer<Int> { status ->
            if (Math.abs(status) > 0) {
                refreshIntroductionPageView(View.GONE, View.VISIBLE)
            } else {
                refreshIntroductionPageView(View.VISIBLE, View.GONE)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_habit_tracker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeBinding(view)
        setDaysShortcuts(binding)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on resume only when MainUtils reports it is needed, so returning to the screen
        // does not always query again.
        if (MainUtils.needReloadHabitTrackerFragment(context)) {
            reloadHabitList()
        }
    }

    private fun initializeBinding(view: View) {
        binding = FragmentHabitTrackerBinding.bind(view)
        val rv: RecyclerView = binding.trakedHabitsRv
        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The layout's data binding reads the ViewModel, which holds the list adapter.
        binding.setViewModel(viewModel)
        binding.addYourOwn.setOnClickListener { addNewHabit() }
        introductionView = binding.introductionView    
        daysView = binding.daysLayout
    }

    override fun updateView() {
        reloadHabitList()
    }    

    private fun reloadHabitList() {
        viewModel.reloadTrackedHabitWithDaysList()
    }

    /**
     * The arrays run from fifth to first, so index 0 fills the fifth slot: fifthDayNumber gets
     * getDayAgoNumber(0) and firstDayNumber gets getDayAgoNumber(4).
     */
    private fun setDaysShortcuts(binding: FragmentHabitTrackerBinding) {
        val trackedDayNumbers = arrayOf(
            binding.fifthDayNumber,
            binding.fourthDayNumber,
            binding.thirdDayNumber,
            binding.secondDayNumber,
            binding.firstDayNumber
        )
        for (i in trackedDayNumbers.indices) {
            trackedDayNumbers[i].text = Time.getDayAgoNumber(i)
        }

        val trackedDays = arrayOf(
            binding.fifthDay,
            binding.fourthDay,
            binding.thirdDay,
            binding.secondDay,
            binding.firstDay)
        for (i in trackedDays.indices) {
            trackedDays[i].text = Time.getDaysAgoShortName(i)
        }
    }

    private fun refreshIntroductionPageView(introductionStatus: Int, dayStatus: Int) {
        introductionView.visibility = introductionStatus
        daysView.visibility = dayStatus
    }

    private fun addNewHabit() {
        val editTrackedHabit = TrackedHabitDetailsFragment()
        val bundle = Bundle()
        // The argument key is spelled exactly as shown, and a reader must use the same string to
        // detect create mode.
        bundle.putBoolean("crateNewHabit", true)

        editTrackedHabit.arguments = bundle
        // Replaces the container's content and adds the change to the back stack, so Back returns
        // to this list.
        activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_habit_tracked_container, editTrackedHabit)
            .addToBackStack(null)
            .commit()
    }

    companion object {

        const val TAG = "HABIT_TRACKER_FRAGMENT"
    }
}
