/*
 * Reports habit page views from a habit pager to an event logger. Each page selection logs a visit
 * at once. Two seconds later it logs a read and stores a read date, but only if the same habit is
 * still on screen and a stored flag allows reading. Habit ids are copied from the given collection
 * in its iteration order, so page index i maps to the i-th habit.
 */
package com.jalnelin.android.functionalities.habit_exploration;

import android.content.Context;
import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import com.jalnelin.android.firestore.models.Habit;
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils;
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory;
import com.jalnelin.android.functionalities.view.HabitsViewPager;
import com.jalnelin.android.logger.EventFactory;
import com.jalnelin.android.logger.EventLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LogHabitWasVisitedToAmplitude implements ViewPager.OnPageChangeListener {
    /**
     * Page-indexed habit ids. The pager's position indexes straight into this list, so its order
     * must match the pager's pages.
     */
    private final List<String> habitsIds;
    private final HabitsViewPager mHabitsViewPager;
    private final boolean areHabitsOnList;
    private final String uuid;
    private final EventLogger eventLogger;
    private final Context mContext;
    /**
     * Delay in milliseconds before a page that is still showing counts as read.
     */
    private final int HABIT_CHAPTER_TIME = 2000;

    public LogHabitWasVisitedToAmplitude(Context context, HabitsViewPager habitsViewPager, Collection<Habit> habits, EventLogger eventLogger, boolean areHabitsOnList, String uuid) {
        mContext = context;
        mHabitsViewPager = habitsViewPager;
        habitsIds = new ArrayList<>(habits.size());
        this.eventLogger = eventLogger;
        for (Habit habit : habits) {
            habitsIds.add(habit.getId());
        }

        this.areHabitsOnList = areHabitsOnList;
        this.uuid = uuid;
    }

    @Override
    public void onPageSelected(int position) {
        eventLogger.logVisitedHabit(habitsIds.get(position), areHabitsOnList, uuid);
        // A Handler with no looper argument posts to the calling thread's looper. The check runs
        // only after the delay, so swiping away within two seconds means no read is logged or
        // stored for that habit.
        new Handler().postDelayed(() -> {
            String habitId = habitsIds.get(position);
            if (mContext.getSharedPreferences("user_auth_data", Context.MODE_PRIVATE)
                    .getBoolean("CAN_READ_HABIT", false) &&
                    habitId.equals(mHabitsViewPager.getCurrentHabitId())) {
                BookHabitChapterUtils.setOrUpdateReadDateForHabit(mContext, habitId);

                EventFactory.createEventLogger(mContext).logReadHabit(
                        habitId, new DeviceUuidFactory(mContext).getDeviceUuid().toString());
            }

        }, HABIT_CHAPTER_TIME);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { //no needed
    }

    @Override
    public void onPageScrollStateChanged(int state) { //no needed
    }
}
