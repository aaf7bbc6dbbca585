/*
 * Pages through habit detail views, one habit per page. addHabits copies the habits into a new
 * adapter, which drops null entries and builds each page with HabitViewFactory when the pager asks
 * for it. The pager's lookups read that adapter: current habit id, index by id, the habit list and
 * emptiness. addHabits must therefore run before any of them.
 */
package com.jalnelin.android.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.model.habit.util.HabitUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Custom viewpager that displays habit detail views.
 */
public class HabitsViewPager extends ViewPager {

    Context mContext;

    public HabitsViewPager(Context context) {
        super(context);
        mContext = context;
    }

    public HabitsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void addHabits(Collection<Habit> habits) {
        // Working on a copy keeps the caller's collection unchanged when the adapter removes nulls
        // from its list.
        this.setAdapter(new CustomPagerAdapter(new ArrayList<>(habits)));
    }

    public void next() {
        if (hasNext()) {
            shiftPager(1);
        }
    }

    public boolean hasNext() {
        // False with no adapter or on the last page, so next does nothing there.
        return getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1;
    }

    private void shiftPager(int itemNumber) {
        this.setCurrentItem(this.getCurrentItem() + itemNumber, true);
    }

    public long getCurrentHabitId() {
        return ((CustomPagerAdapter) getAdapter()).getHabitAt(this.getCurrentItem());
    }

    public List<Habit> getHabits() {
        // Returns the adapter's own list, not a copy, so changes to it alter the pages' backing
        // data.
        return ((CustomPagerAdapter) getAdapter()).getHabits();
    }

    public void swapToHabitWithId(long habitId) {
        int habitIndex = ((CustomPagerAdapter) getAdapter()).getHabitIndexByHabitId(habitId);
        // An unknown id maps to index 0, the first habit; the jump is not animated.
        setCurrentItem(habitIndex);
    }

    public boolean isEmpty() {
        // Needs an adapter to be set; an empty habit list counts as empty.
        return this.getAdapter().getCount() < 1;
    }

    private class CustomPagerAdapter extends PagerAdapter {

        List<Habit> habits;

        CustomPagerAdapter(List<Habit> habitsList) {
            // Nulls are removed before the list is stored, so positions and getCount cover only
            // real habits.
            HabitUtils.removeNullValues(habitsList);
            this.habits = habitsList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = HabitViewFactory.
                    createHabitDetailsView(getContext(), container, habits.get(position));

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return habits.size();
        }

        long getHabitAt(int index) {
            // An index past the end falls back to the last habit; with 3 habits, index 5 returns
            // the id at index 2. The list must not be empty.
            if (index < habits.size()) {
                return habits.get(index).getId();
            } else {
                return habits.get(habits.size() - 1).getId();
            }
        }

        int getHabitIndexByHabitId(long habitId) {
            for (int i = 0; i < habits.size(); i++) {
                // getId() is compared with equals against the boxed habitId, so ids match by
                // value.
                if (habits.get(i).getId().equals(habitId)) {
                    return i;
                }
            }

            return 0;
        }

        void removeHabitAt(int index) {
            habits.remove(index);
        }

        public List<Habit> getHabits() {
            return habits;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page rebuild after a data-change notification.
            return POSITION_NONE;
        }
    }
}
