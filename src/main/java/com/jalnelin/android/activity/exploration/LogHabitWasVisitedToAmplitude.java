/*
 * Logs habit visits and reads as the user moves through a HabitsViewPager. The constructor copies
 * the habit ids in collection order, so a page position maps to the id at that index. Each
 * selected page sets the current book id from the stored habit and logs a visit. 2000 ms later a
 * read date is inserted and a read event logged, but only if the CAN_READ_HABIT preference is true
 * and the pager still shows the same habit.
 */
package com.jalnelin.android.activity.exploration;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import com.google.common.base.Optional;
import com.jalnelin.android.MainUtils;
import com.jalnelin.android.activity.authorization.DeviceUuidFactory;
import com.jalnelin.android.activity.view.HabitsViewPager;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.repository.RepositoryFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LogHabitWasVisitedToAmplitude implements ViewPager.OnPageChangeListener {

    private final Context mContext;
    private final HabitsViewPager mHabitsViewPager;
    private final List<Long> habitsIds;
    private final EventLogger eventLogger;
    private final boolean areHabitsOnList;
    private final String uuid;

    /**
     * Delay in milliseconds between selecting a page and counting its habit as read.
     */
    private final int HABIT_CHAPTER_TIME = 2000;

    public LogHabitWasVisitedToAmplitude(Context context, HabitsViewPager view, Collection<Habit> habits,
                                         EventLogger eventLogger, boolean areHabitsOnList, String uuid) {
        mContext = context;
        mHabitsViewPager = view;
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
        Optional<Habit> habit = RepositoryFactory.getHabitsRepository(mContext).getHabitById(habitsIds.get(position));
        // Guava's Optional.get throws when no habit exists for the id, so each stored id must
        // still be in the repository.
        MainUtils.setCurrentBookId(mContext, habit.get().getBookId());

        eventLogger.logVisitedHabit(habitsIds.get(position), areHabitsOnList, uuid);

        // The habit counts as read only if it is still shown after the delay
        new Handler().postDelayed(() -> {
            long idVisibleHabit = habitsIds.get(position);
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("user_auth_data", Context.MODE_PRIVATE);
            boolean canReadHabit = sharedPreferences.getBoolean("CAN_READ_HABIT", false);
            // The check compares ids, not positions. Swiping away and back within the delay
            // therefore still counts, and because each selection schedules its own check, that
            // case can record two reads.
            if (canReadHabit && idVisibleHabit == mHabitsViewPager.getCurrentHabitId()) {
                RoomDAOFactory.getHabitInfoOperations(RepositoryFactory.getHabitInfoDAO(mContext))
                        .insertReadDate(mContext, idVisibleHabit);
                EventFactory.createEventLogger(mContext).logReadHabit(idVisibleHabit, new DeviceUuidFactory(mContext).getDeviceUuid().toString());
            }
        }, HABIT_CHAPTER_TIME);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
