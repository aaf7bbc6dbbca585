/*
 * Shows a list of tracked habits, each with a five-day row of check icons. On every bind, the
 * adapter reloads that habit's days from TrackedHabitDAO on the io scheduler and fills the holder
 * on the main thread. Tapping an icon flips it at once and calls back into the adapter to insert
 * or delete a TrackedDay. The finished write calls notifyItemChanged, which rebinds the row from
 * fresh data. One CompositeDisposable holds every subscription until onDestroy.
 */
package com.jalnelin.android.activity.habit_tracker

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalnelin.android.R
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.utils.ColorsUtils
import com.jalnelin.android.database.DAO.TrackedHabitDAO
import com.jalnelin.android.database.entity.TrackedDay
import com.jalnelin.android.databinding.TrackedHabitItemBinding
import com.jalnelin.android.model.time.Time
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.sql.Date

class TrackedHabitListAdapter(private val activity: Activity,
                              private val trackedHabitDAO: TrackedHabitDAO)
    : RecyclerView.Adapter<TrackedHabitListAdapter.ViewHolder>() {

    private lateinit var mTrackedHabitWithDays: List<TrackedHabitWithDays>
    /**
     * Gathers every DAO subscription so onDestroy can cancel pending loads and writes together.
     */
    val compositeDisposable = CompositeDisposable()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The cast throws ClassCastException unless the adapter was built with a MainUserActivity;
        // the two method references let holders write days through the adapter.
        return ViewHolder(DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.tracked_habit_item,
                parent, false) as TrackedHabitItemBinding,
                activity as MainUserActivity, trackedHabitDAO, this::deleteTrackedDay,
                this::insertTrackedDay)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mTrackedHabitWithDays[position]
        // Days are not cached between binds, so each bind starts a new query, and the holder stays
        // unfilled until it returns.
        val disposable = trackedHabitDAO.getTrackedDaysByHabitId(item.trackedHabit.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    item.trackedDays = it
                    // The result arrives later, after the holder may have been recycled or the
                    // list replaced; binding only when both the position and the item instance
                    // still match keeps stale data out of the row.
                    if (holder.adapterPosition == position && mTrackedHabitWithDays.getOrNull(position) === item) {
                        holder.bind(item, position)
                    }
                }, {})
        compositeDisposable.add(disposable)
    }

    override fun getItemCount(): Int {
        // Reports zero until the first list arrives, so RecyclerView never reads the uninitialized
        // lateinit field.
        return if (this::mTrackedHabitWithDays.isInitialized)
            mTrackedHabitWithDays.size
        else
            0
    }

    fun updateTrackedHabitList(trackedHabitWithDaysList: List<TrackedHabitWithDays>) {
        mTrackedHabitWithDays = trackedHabitWithDaysList
        // Whole-list refresh: every visible row rebinds and reloads its days.
        notifyDataSetChanged()
    }

    private fun insertTrackedDay(trackedDay: TrackedDay, position: Int) {
        val disposable = trackedHabitDAO.insertTrackedDayWithCallback(trackedDay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Rebinding reruns onBindViewHolder, which rereads the days so the icons and
                    // progress match the database.
                    notifyItemChanged(position)
                }, {})
        compositeDisposable.add(disposable)
    }

    private fun deleteTrackedDay(habitId: Long, day: Long, position: Int) {
        // day is the epoch millis of the tapped day's midnight, wrapped in java.sql.Date for the
        // DAO.
        val disposable = trackedHabitDAO.deleteTrackedDay(habitId, Date(day))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    notifyItemChanged(position)
                }, {})
        compositeDisposable.add(disposable)
    }

    fun onDestroy() {
        // Once disposed, the composite also disposes anything added later, so binds or taps after
        // this get no results.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    class ViewHolder(private val binding: TrackedHabitItemBinding,
                     private val activity: MainUserActivity,
                     private val trackedHabitDAO: TrackedHabitDAO,
                     private val deleteTrackedHabit: (Long, Long, Int) -> Unit,
                     private val insertTrackedDay: (TrackedDay, Int) -> Unit)
        : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each holder keeps one view model and rebinds it with new data whenever the holder is
         * reused.
         */
        private val viewModel: TrackedHabitItemViewModel = TrackedHabitItemViewModel()

        fun bind(trackedHabitWithDays: TrackedHabitWithDays, position: Int) {
            // Stored days are normalized with Time.setMidnightOnAgoByDate before counting
            // progress, the same way the icon row does.
            val daysInMillis = trackedHabitWithDays.trackedDays.map { Time.setMidnightOnAgoByDate(it.day) }
            val numberOfDaysForHabit = HabitTrackedLogic.calculateProgressForTrackedHabit(daysInMillis)
            viewModel.bind(trackedHabitWithDays, numberOfDaysForHabit)
            binding.setViewModel(viewModel)

            // The card tint follows the habit's ordering value.
            binding.bacgroundCardview.setColor(ColorsUtils.getColorFilter(activity, trackedHabitWithDays.trackedHabit.ordering.toInt()))

            // The same handler is set on the root and on each nested layer, so a tap anywhere on
            // the card opens the details.
            binding.root.setOnClickListener { showHabitDetails(trackedHabitWithDays.trackedHabit.id) }
            binding.cardView.setOnClickListener { showHabitDetails(trackedHabitWithDays.trackedHabit.id) }
            binding.bacgroundCardview.setOnClickListener { showHabitDetails(trackedHabitWithDays.trackedHabit.id) }
            binding.constraint.setOnClickListener { showHabitDetails(trackedHabitWithDays.trackedHabit.id) }

            setIconForTrackedDays(binding, trackedHabitWithDays, position)
        }

        private fun showHabitDetails(habitId: Long?) {
            val trackedHabitDetailsFragment = TrackedHabitDetailsFragment()

            val bundle = Bundle()
            // A null habit id throws NullPointerException here, before the transaction starts.
            bundle.putLong("habitId", habitId!!)

            trackedHabitDetailsFragment.arguments = bundle

            activity.supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_habit_tracked_container, trackedHabitDetailsFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
        }

        private fun setIconForTrackedDays(binding: TrackedHabitItemBinding,
                                          trackedHabitAndWithDays: TrackedHabitWithDays, position: Int) {
            val listOfWastedDays = trackedHabitAndWithDays.trackedDays.map { Time.setMidnightOnAgoByDate(it.day) }
            // The array index is used as the days-ago count, so fifthDayImage is index 0 and
            // firstDayImage is index 4.
            val daysList = arrayOf<ImageView>(binding.fifthDayImage, binding.fourthDayImage, binding.thirdDayImage,
                    binding.secondDayImage, binding.firstDayImage)

            // The tag holds the day's midnight timestamp when tracked, or 0 when not tracked
            daysList.forEachIndexed { idx, image ->
                if (HabitTrackedLogic.wasTrackedDay(idx, listOfWastedDays)) {
                    image.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_check))
                    image.setColorFilter(ContextCompat.getColor(activity, R.color.colorTextPrimary))
                    image.tag = Time.getMidnightDaysAgo(idx)
                } else {
                    image.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_not_check))
                    image.setColorFilter(ContextCompat.getColor(activity, R.color.lightColorTextPrimary))
                    image.tag = 0
                }

                image.setOnClickListener {
                    setOnIconClickListener(it, idx, trackedHabitAndWithDays.trackedHabit.id!!, position)
                }
            }
        }

        fun setOnIconClickListener(view: View, daysAgo: Int, habitId: Long, position: Int) {
            val image = view as ImageView
            // The tag is compared with the midnight computed now; an untracked icon holds the Int
            // 0, which never equals a Long timestamp, so it takes the insert branch.
            if (image.tag == Time.getMidnightDaysAgo(daysAgo)) {
                // The icon flips before the database call returns; the rebind from
                // notifyItemChanged later redraws it from stored data.
                image.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_not_check))
                image.setColorFilter(ContextCompat.getColor(activity, R.color.lightColorTextPrimary))
                image.tag = 0
                deleteTrackedHabit(habitId, Time.getMidnightDaysAgo(daysAgo), position)
            } else {
                image.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_check))
                image.setColorFilter(ContextCompat.getColor(activity, R.color.colorTextPrimary))
                image.tag = Time.getMidnightDaysAgo(daysAgo)

                val trackedDay = TrackedDay(habitId, Date(Time.getMidnightDaysAgo(daysAgo)))
                insertTrackedDay(trackedDay, position)
            }
        }
    }
}
