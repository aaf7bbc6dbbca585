/*
 * Shows the user's daily focus habits in a vertical list, and shows either an introduction card or
 * a bottom view depending on whether that list is empty. onCreate registers two view model
 * observers. onViewCreated then binds the views, attaches the adapter and swipe handling, and only
 * after that starts loading user data. The list reloads through the view model from lazyLoad, and
 * from onResume or updateView when a stored reload flag is set. Tapping the card opens habit
 * exploration for the view model's habit or for a fixed default.
 */
package com.jalnelin.android.functionalities.daily_focus.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalnelin.android.R
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.base_components.BaseLazyFragment
import com.jalnelin.android.databinding.FragmentDailyFocusBinding
import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.functionalities.daily_focus.adapter.DailyFocusListAdapter
import com.jalnelin.android.functionalities.daily_focus.view_model.DailyFocusViewModel
import com.jalnelin.android.functionalities.habit_exploration.BookHabitsExplorationActivity
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.functionalities.view.SwipeableRecyclerView.SwipeToDeleteCallback
import com.jalnelin.android.utils.MainUtils

import kotlin.math.abs

class DailyFocusFragment: BaseLazyFragment() {
  companion object {
    const val TAG = "DAILY_FOCUS_FRAGMENT"
  }

  lateinit var binding: FragmentDailyFocusBinding
  private lateinit var viewModel: DailyFocusViewModel
  private lateinit var activity: MainUserActivity
  private lateinit var introductionView: LinearLayout
  private lateinit var bottomView: LinearLayout

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    activity = requireActivity() as MainUserActivity
    viewModel = ViewModelProvider(this, ViewModelFactory(requireActivity())).get(
      DailyFocusViewModel::class.java)

    // The observers use the fragment as owner, so they must only receive values after
    // onViewCreated has set the binding and the two toggled views.
    viewModel.dailyFocusList.observe(this, Observer { dailyFocusList ->
      if(dailyFocusList.isNotEmpty()) {
        // A non-empty list hides the introduction and shows the bottom view. An empty list does
        // the reverse and leaves the adapter's items as they were.
        refreshIntroductionPageView(View.GONE, View.VISIBLE)
        (binding.dailyFocusRv.adapter as DailyFocusListAdapter).updateDailyFocusList(dailyFocusList)
      } else {
        refreshIntroductionPageView(View.VISIBLE, View.GONE)
      }
    })

    viewModel.statusDailyAction.observe(this, Observer { status ->
      if(abs(status) > 0){
        // Any non-zero status, such as -1 or 1, shows the view model's habit, which must then be
        // non-null or the !! throws. A status of 0 shows the default card.
        setIntroductionView(viewModel.dailyActionHabit!!)
      } else {
        setIntroductionDefault()
      }
    })
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_daily_focus, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initializeBinding(view)
    // Loading starts only once the binding exists, since the observers write into it.
    viewModel.loadUserData()
  }

  override fun lazyLoad() {
    reloadHabitList()
  }

  private fun initializeBinding(view: View) {
    binding = FragmentDailyFocusBinding.bind(view)

    binding.dailyFocusRv.layoutManager =
      LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    binding.dailyFocusRv.adapter =
      DailyFocusListAdapter(activity, viewModel)

    val swipeHandler: SwipeToDeleteCallback = object : SwipeToDeleteCallback(activity) {
      // The row at the holder's absolute adapter position is removed whatever the swipe direction.
      override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        (binding.dailyFocusRv.adapter as DailyFocusListAdapter)
          .removeAt(viewHolder.absoluteAdapterPosition)
      }
    }
    val itemTouchHelper = ItemTouchHelper(swipeHandler)
    itemTouchHelper.attachToRecyclerView(binding.dailyFocusRv)

    introductionView = binding.introductionView
    bottomView = binding.bottomView
  }

  private fun setIntroductionView(habit: Habit) {
    // The click listener is replaced on each status change, so the card opens the habit from the
    // latest status.
    binding.cardView.setOnClickListener{ startHabitExploration(habit.id) }
    binding.dailyfocusTestTitleTv.text = habit.title
  }

  private fun setIntroductionDefault() {
    binding.cardView.setOnClickListener{ startHabitExploration("2480") }
    binding.dailyfocusTestTitleTv.text = "Think like the top 5% of people."
  }

  private fun startHabitExploration(habitId: String) {
    val intent = Intent(activity, BookHabitsExplorationActivity::class.java)
    // The same id is sent twice, once as a one-element array and once as a plain string, each
    // under its own key.
    val selectedHabitId: Array<String>? = arrayOf(habitId)
    intent.putExtra("extra.habit.id.array", selectedHabitId)
    intent.putExtra("extra.swap.habit.id", habitId)
    intent.putExtra("EXTRA_IS_ALWAYS_AVAILABLE", true)
    startActivity(intent)
  }

  override fun onResume() {
    super.onResume()
    checkAndReloadHabitList()
  }

  override fun updateView() {
    checkAndReloadHabitList()
  }

  private fun checkAndReloadHabitList(){
    // The flag is reset only after a reload. A flag set while away therefore triggers one reload
    // on the next resume or updateView, and later calls do nothing until it is set again.
    val needReload = MainUtils.needReloadDailyFocusFragment(context)
    if (needReload){
      reloadHabitList()
      MainUtils.setNeedReloadDailyFocusFragment(context, false)
    }
  }

  private fun reloadHabitList() {
    viewModel.reloadDailyFocusList()
  }

  /**
   * The two callers always pass opposite values, so exactly one of the introduction and the bottom
   * view is visible.
   */
  private fun refreshIntroductionPageView(introductionStatus: Int, bottomViewStatus :Int) {
    introductionView.visibility = introductionStatus
    bottomView.visibility = bottomViewStatus
  }

}
