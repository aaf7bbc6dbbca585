/*
 * Shows the user's daily-focus habits as a list, one row per habit with its title and, when the
 * row is flagged for it, the book's cover and title. Tapping the title or the card opens the habit
 * exploration screen with every listed habit id plus the tapped one. Tapping the book area opens
 * that book. The settings icon opens a popup whose callback removes the habit. The list reference
 * comes from updateDailyFocusList and is changed in place by removeAt. After each removal the
 * adapter refreshes every row, calls the scheduler and event logger for that habit, then tells the
 * view model to delete it.
 */
package com.jalnelin.android.functionalities.daily_focus.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.databinding.DailyFocusRowBinding
import com.jalnelin.android.functionalities.daily_focus.models.DailyFocusModel
import com.jalnelin.android.functionalities.daily_focus.ui.DailyFocusItemSettingView
import com.jalnelin.android.functionalities.daily_focus.view_model.DailyFocusViewModel
import com.jalnelin.android.functionalities.habit_exploration.BookHabitsExplorationActivity
import com.jalnelin.android.infra.scheduler.JalneLinScheduler
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.utils.book.BookUtils

import io.reactivex.disposables.CompositeDisposable

class DailyFocusListAdapter(
    private val activity: AbstractJalneLinActivity,
    private val viewModel: DailyFocusViewModel
) : RecyclerView.Adapter<DailyFocusListAdapter.ViewHolder>() {

    /**
     * Binds the row's views once, when the holder is created, so that each later bind only sets
     * text, visibility and listeners.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = DailyFocusRowBinding.bind(view)
        val habitTitle: TextView = binding.habitTitleTv
        val cardView: LinearLayout = binding.cardView
        val bookLayout: ConstraintLayout = binding.titleBookLayout
        val bookCover: ImageView = binding.bookCoverIv
        val bookTitle: TextView = binding.bookTitleTv
        val settingLayout: ImageView = binding.dailyFocusSettingsIv
    }

    /**
     * Every row reads from this list and removeAt shrinks it. updateDailyFocusList stores the
     * caller's list itself, so removals here change that list as well.
     */
    private var dailyFocusList: MutableList<DailyFocusModel> = ArrayList()
    val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(activity)
                .inflate(R.layout.daily_focus_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Keeps this holder out of the recycled pool, so each row keeps the listeners set when it
        // was bound.
        holder.setIsRecyclable(false)
        // The position indexes straight into dailyFocusList, so the list and the adapter's item
        // count must stay in step; each change below calls notifyDataSetChanged to keep them so.
        setHabitDetails(holder, dailyFocusList[position])
    }

    private fun setHabitDetails(holder: ViewHolder, dailyFocus: DailyFocusModel) {
        val habitId = dailyFocus.habitId
        holder.habitTitle.text = dailyFocus.habitTitle
        setClickListeners(holder, habitId, dailyFocus)
        setBookCoverIfNeeded(holder, dailyFocus)
    }

    private fun setClickListeners(
        holder: ViewHolder,
        habitId: String,
        dailyFocus: DailyFocusModel
    ) {
        holder.habitTitle.setOnClickListener { showHabit(habitId) }
        holder.cardView.setOnClickListener { showHabit(habitId) }
        holder.cardView.setOnClickListener { showHabit(habitId) }
        holder.bookLayout.setOnClickListener {
            BookUtils.showBook(activity, dailyFocus.bookId, R.id.fragment_daily_focus_layout)
        }
        // The popup removes the row's habit from where it stands in the list now, which earlier
        // removals may have moved.
        holder.settingLayout.setOnClickListener { view ->
            DailyFocusItemSettingView.showPopup(activity, view) {
                // indexOfFirst gives -1 when the habit is no longer in the list, and then nothing
                // is removed or deleted.
                val position = dailyFocusList.indexOfFirst { it.habitId == habitId }
                if (position >= 0) removeAt(position)
            }
        }
    }

    private fun showHabit(habitId: String) {
        val intent = Intent(activity, BookHabitsExplorationActivity::class.java)
        // Sends the ids of the whole list in its current order, with the tapped id as a separate
        // extra, so the next screen gets both the set of habits and the one to start from.
        intent.putExtra(
            "extra.habit.id.array",
            dailyFocusList.map { it.habitId }.toTypedArray()
        )
        intent.putExtra("extra.swap.habit.id", habitId)
        intent.putExtra("EXTRA_IS_ALWAYS_AVAILABLE", true)
        activity.startActivity(intent)
    }

    override fun getItemCount(): Int = dailyFocusList.size

    /**
     * Keeps the given list by reference rather than copying it, then rebinds all rows.
     */
    fun updateDailyFocusList(dailyFocusList: MutableList<DailyFocusModel>) {
        this.dailyFocusList = dailyFocusList
        notifyDataSetChanged()
    }

    /**
     * The item is removed before deleteDailyFocus runs, so the emptiness check there sees the list
     * after the removal. For example, removing the only row passes true to the view model.
     */
    fun removeAt(position: Int) {
        val element: DailyFocusModel = dailyFocusList.removeAt(position)
        notifyDataSetChanged()
        deleteDailyFocus(element.habitId, viewModel)
    }

    private fun deleteDailyFocus(dailyFocusId: String, viewModel: DailyFocusViewModel) {
        // Passes this habit's id to the scheduler with a false flag and zero hour, minute and time
        // values.
        JalneLinScheduler.getInstance()
            .setDailyNotificationForHabit(activity, 0, 0, dailyFocusId, false, 0L)
        EventFactory.createEventLogger(activity).logRemoveHabit(activity.uuid, dailyFocusId)
        viewModel.deleteDailyFocus(activity, dailyFocusId, dailyFocusList.isEmpty())
    }

    private fun setBookCoverIfNeeded(holder: ViewHolder, dailyFocusModel: DailyFocusModel) {
        val bookId = dailyFocusModel.bookId
        // The flag is set in DailyFocusFunctions on the first habit of each book only, so later
        // habits of the same book hide the book area.
        if (dailyFocusModel.showBookTitle) {
            BookUtils.setBookTitleView(
                activity,
                bookId,
                holder.bookCover,
                holder.bookTitle,
                holder.bookLayout
            )
        } else {
            // GONE rather than INVISIBLE, so rows without a book title take no space for it.
            holder.bookLayout.visibility = View.GONE
        }
    }

    fun onDestroy() {
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }
}
