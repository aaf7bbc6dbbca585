/*
 * Logs habit visits and reads while the user pages through habits in a ViewPager. On each page
 * selection it loads the habit's full data in the background to store its book id, logs a visit
 * event at once, and after a two-second delay records a read. The read is recorded only if a
 * stored flag permits reading and the same habit is still shown. Page positions index into habit
 * ids copied in the collection's iteration order, so that order must match the pager's page order.
 */
package com.jalnelin.android.functionalities.exploration;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import com.jalnelin.android.firestore.HabitsRepository;
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils;
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory;
import com.jalnelin.android.functionalities.view.HabitsViewPager;
import com.jalnelin.android.logger.EventFactory;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.utils.MainUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LogHabitWasVisitedToAmplitude implements ViewPager.OnPageChangeListener {

    /**
     * Delay in milliseconds (2000 ms = 2 s) before a shown habit counts as read.
     */
    private final int HABIT_CHAPTER_TIME = 2000;

    private final Context mContext;
    private final HabitsViewPager mHabitsViewPager;

    private final List<Long> habitsIds;
    private final EventLogger eventLogger;

    private final boolean areHabitsOnList;
    private final String uuid;

    public LogHabitWasVisitedToAmplitude(Context context, HabitsViewPager habitsViewPager, Collection<Habit> habitList, EventLogger eventLogger, boolean areHabitsOnList, String uuid) {
        mContext = context;
        this.mHabitsViewPager = habitsViewPager;
        // Position n maps to the nth habit the collection yields; a position past the end makes
        // get throw IndexOutOfBoundsException.
        this.habitsIds = new ArrayList<>(habitList.size());
        this.eventLogger = eventLogger;
        for (Habit h : habitList) {
            habitsIds.add(h.getId());
        }
        this.areHabitsOnList = areHabitsOnList;
        this.uuid = uuid;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Runs on the io scheduler and delivers on the main thread, so the book id may be stored
        // after the visit event below; errors are silently ignored.
        HabitsRepository.getHabitAllData(habitsIds.get(position))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(habit -> {
                    MainUtils.setCurrentBookId(mContext, habit.getBookId());
                }, throwable -> {
                });

        eventLogger.logVisitedHabit(habitsIds.get(position), areHabitsOnList, uuid);

        // The habit counts as read only if it is still the shown one after the delay.
        new Handler().postDelayed(() -> {
            long currentHabitId = habitsIds.get(position);

            SharedPreferences preferencesWithCanReadFlag = mContext.getSharedPreferences("user_auth_data", Context.MODE_PRIVATE);
            // Defaults to false when the flag was never stored, so no read is recorded.
            boolean isUserAllowedToReadHabitsNow = preferencesWithCanReadFlag.getBoolean("CAN_READ_HABIT", false);
            if(isUserAllowedToReadHabitsNow && currentHabitId == mHabitsViewPager.getCurrentHabitId()) {
                BookHabitChapterUtils.setOrUpdateReadDateForHabit(this.mContext, currentHabitId);
                EventLogger eventLogger = EventFactory.createEventLogger(mContext);
                DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(mContext);
                String uuid = deviceUuidFactory.getDeviceUuid().toString();
                eventLogger.logReadHabit(currentHabitId, uuid);
            }
        }, HABIT_CHAPTER_TIME);
    }

}
