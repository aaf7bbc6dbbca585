/*
 * Shows daily focus items in a vertical list where a swipe removes an item, and swaps an
 * introduction panel for a bottom panel based on the view model's listRefreshStatus. onCreate
 * obtains the view model and subscribes to that status. onViewCreated binds the layout, attaches
 * the swipe helper and keeps references to both panels, which the subscriber needs before it first
 * runs. onResume and updateView reload the list only while a shared reload flag is set, then clear
 * it.
 */
package com.jalnelin.android.activity.daily_focus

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
import com.jalnelin.android.BaseFragment
import com.jalnelin.android.MainUtils
import com.jalnelin.android.R
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.activity.habit_summary.MainUserActivity
import com.jalnelin.android.activity.quotes.SwipeableRecyclerView.SwipeToDeleteCallback
import com.jalnelin.android.databinding.FragmentDailyFocusBinding
import kotlin.math.abs

class DailyFocusFragment : BaseFragment() {
    private lateinit var binding: FragmentDailyFocusBinding
    private lateinit var viewModel: DailyFocusViewModel
    private lateinit var activity: MainUserActivity
    private lateinit var introductionView: LinearLayout
    private lateinit var bottomView: LinearLayout

    companion object{
        const val TAG: String = "DAILY_FOCUS_FRAGMENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = requireActivity() as MainUserActivity
        // The view model is scoped to this fragment and built by ViewModelFactory from the
        // activity and the fragment.
        viewModel = ViewModelProvider(this, ViewModelFactory(requireActivity(),this)).get(DailyFocusViewModel::class.java)
        // A view model kept over a configuration change holds an adapter made with the old
        // activity, so the adapter is handed this one.
        viewModel.dailyFocusListAdapter.activity = activity
        viewModel.listRefreshStatus.observe(this, object : Observer<Int> {
            override fun onChanged(t: Int) {
                // Any nonzero status counts, so -2 or 3 hide the introduction and show the bottom
                // panel, while 0 shows the introduction and hides the bottom panel.
                if (abs(t) > 0) {
                    refreshIntroductionPageView(View.GONE, View.VISIBLE)
                } else {
                    refreshIntroductionPageView(View.VISIBLE, View.GONE)
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_daily_focus, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeBinding(view)
    }

    override fun onResume() {
        super.onResume()
        reloadHabitList()
    }

    private fun initializeBinding(view: View){
        binding = FragmentDailyFocusBinding.bind(view)
        binding.dailyFocusRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Handing the view model to the binding lets the layout read it, so the view model must
        // already exist from onCreate.
        binding.viewModel = viewModel

        val mItemTouchHelper: ItemTouchHelper = ItemTouchHelper(object : SwipeToDeleteCallback(activity) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The adapter is read from the RecyclerView at swipe time and must be a
                // DailyFocusListAdapter, or the cast throws.
                val adapter = binding.dailyFocusRv.adapter as DailyFocusListAdapter
                adapter.removeAt(viewHolder.adapterPosition, viewModel) }
        })
        mItemTouchHelper.attachToRecyclerView(binding.dailyFocusRv)
        this.introductionView = binding.introductionView
        this.bottomView = binding.bottomView
    }

    override fun updateView() {
        reloadHabitList()
    }

    private fun reloadHabitList(){
        // The flag is cleared only after a reload, so a resume with the flag unset leaves the
        // current list untouched.
        if (MainUtils.needReloadDailyFocusFragment(getActivity())) {
            viewModel.reloadDailyFocusList()
            MainUtils.setNeedReloadDailyFocusFragment(getActivity(), false)
        }
    }

    /**
     * Both arguments are View visibility constants such as View.GONE or View.VISIBLE.
     */
    private fun refreshIntroductionPageView(introductionStatus: Int, bottomViewStatus: Int){
        this.introductionView.visibility = introductionStatus
        this.bottomView.visibility = bottomViewStatus
    }
}
