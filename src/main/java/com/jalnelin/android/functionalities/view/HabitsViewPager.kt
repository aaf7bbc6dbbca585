/*
 * Shows one swipeable page per habit. addHabits wraps the list, the note launcher and the refresh
 * callback in a new CustomPagerAdapter, and that adapter builds each page through
 * HabitViewFactory. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds
 * every page. currentHabitId, habits and swapToHabitWithId cast the adapter to CustomPagerAdapter,
 * and they and isEmpty use !!, so addHabits must run before any of them.
 */
package com.jalnelin.android.functionalities.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.model.habit.util.HabitUtils

class HabitsViewPager : ViewPager {
    lateinit var mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
    }

    fun addHabits(habits: List<Habit>, addNoteActivityResultLauncher: ActivityResultLauncher<Intent>,
                  refreshViewPager: () -> Unit)
    {
        // Each call replaces the old adapter, so the pages for any earlier list are dropped.
        val adapter = CustomPagerAdapter(habits, addNoteActivityResultLauncher, refreshViewPager)
        setAdapter(adapter)
    }

    fun next() {
        if (hasNext()) {
            shiftPager()
        }
    }

    fun hasNext(): Boolean {
        // True only when an adapter is set and the current page is not the last one; with 3
        // habits, page 1 gives 1 < 2, which is true, and page 2 gives false.
        return adapter != null && currentItem < adapter!!.count - 1
    }

    private fun shiftPager() {
        // Passing true scrolls to the next page with animation instead of jumping.
        setCurrentItem(currentItem + 1, true)
    }

    val currentHabitId: String?
        get() {
            val adapter = adapter as CustomPagerAdapter?
            return adapter!!.getHabitAt(currentItem)
        }

    private inner class CustomPagerAdapter(val habits: List<Habit>,
        private val addNoteActivityResultLauncher: ActivityResultLauncher<Intent>, private val refreshViewPager: () -> Unit) : PagerAdapter() {

        init {
            // The list is passed to HabitUtils.removeNullValues once, before getCount or
            // instantiateItem reads it.
            HabitUtils.removeNullValues(habits)
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            // In this inner class, context is the outer pager's context. The page for a position
            // is built from the habit at that index.
            val view = HabitViewFactory.createHabitDetailsView(context, collection, habits[position], addNoteActivityResultLauncher, refreshViewPager)
            collection.addView(view)
            // The view itself is the page key that destroyItem and isViewFromObject receive later.
            return view
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        override fun getCount(): Int {
            return habits.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }

        fun getHabitAt(currentItem: Int): String? {
            // An index past the end falls back to the last habit; with 2 habits, index 5 returns
            // habits[1].id.
            return if (currentItem < habits.size) {
                habits[currentItem].id
            } else {
                habits[habits.size - 1].id
            }
        }

        fun getHabitIndexByHabitId(habitId: String): Int {
            for (i in habits.indices) {
                if (habits[i].id == habitId) {
                    return i
                }
            }
            // If no habit matches, the result is 0, so swapToHabitWithId opens the first page.
            return 0
        }

        //This is called when notifyDataSetChanged() is called
        override fun getItemPosition(`object`: Any): Int {
            // recreate all pages when the data set changes
            return POSITION_NONE
        }
    }
    val habits: List<Habit>
        get() {
            val adapter = adapter as CustomPagerAdapter?
            return adapter!!.habits
        }

    fun swapToHabitWithId(habitId: String) {
        setCurrentItem((adapter as CustomPagerAdapter?)!!.getHabitIndexByHabitId(habitId))
    }

    val isEmpty: Boolean
        get() = adapter!!.count < 1
}
