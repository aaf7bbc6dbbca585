/*
 * Shows a swipeable pager of habits taken from a book chapter, from an explicit id list or from a
 * whole book, keeps only those available to the user, and finishes when none remain. onCreate
 * picks the source from the intent extras, fills HabitsViewPager and attaches two page listeners.
 * One keeps the top bar title and the daily focus delete button in step with the visible page; the
 * other logs visits and delayed reads. The userSwiped and userClickedNextPreviousButton flags
 * separate real swipes from the initial programmatic swap, and finish stores whether the user left
 * without swiping. onResume and onPause toggle a shared preference that the read logger checks.
 */
package com.jalnelin.android.activity.exploration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalnelin.android.MainUtils;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.dialog.JalneLinDialogs;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;
import com.jalnelin.android.activity.view.HabitsViewPager;
import com.jalnelin.android.database.entity.DailyFocus;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.infra.exception.ApplicationInvalidStateException;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.model.habit.util.HabitUtils;
import com.jalnelin.android.model.repository.UserRepository;
import com.jalnelin.android.repository.RepositoryFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BookHabitsExplorationActivity extends AbstractJalneLinActivity {

    /**
     * Intent extra keys. A chapter title takes precedence over a habit id array, which takes
     * precedence over loading the whole book named by EXTRA_BOOK_ID.
     */
    public static final String EXTRA_BOOK_ID = "extra.book.id";
    public static final String EXTRA_CHAPTER_TITLE = "extra.chapter.title";
    public static final String EXTRA_HABIT_ID_ARRAY = "extra.habit.id.array";
    public static final String EXTRA_SWAP_TO_HABIT_ID = "extra.swap.habit.id";

    private List<Habit> habits;

    private HabitsViewPager habitsViewPager;
    private boolean wasAddOrRemoveButtonClicked;

    /**
     * Set only by userJustSwiped. finish stores its negation as the clicked back before swipe
     * value.
     */
    private boolean userSwiped = false;
    private boolean userClickedNextPreviousButton = false;
    private LogHabitWasVisitedToAmplitude mLogHabitWasVisitedToAmplitude;
    private ImageView deleteButton;
    private TextView topBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exploration);

        initializeViewRefs();

        View backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new OnClickFinishActivityListener());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.standardHeaderBackground));
        }

        setLightSystemBarText();

        UserRepository userRepository = RepositoryFactory.getUserRepository(getApplicationContext());

        // Defaults to 0 when the extra is missing. The chapter branch and the whole book branch
        // treat 0 as invalid: they record a Crashlytics exception and finish.
        final long principleId = getIntent().getLongExtra(EXTRA_BOOK_ID, 0L);
        if (getIntent().hasExtra(EXTRA_CHAPTER_TITLE)) {
            if (principleId == 0L) {
                FirebaseCrashlytics.getInstance().recordException(new ApplicationInvalidStateException("Book id is 0."));
                finish();
                return;
            }
            // Marks the book as current while this screen is open; onDestroy resets it to -1.
            MainUtils.setCurrentBookId(this, principleId);
            String chapterTitle = getIntent().getStringExtra(EXTRA_CHAPTER_TITLE);
            habits = HabitUtils.getHabitListFromBookForChapterWithTitle(getApplicationContext(),
                    principleId,
                    chapterTitle);
        } else if (getIntent().hasExtra(EXTRA_HABIT_ID_ARRAY)) {
            long[] habitIds = getIntent().getLongArrayExtra(EXTRA_HABIT_ID_ARRAY);
            if (habitIds.length == 0) {
                finish();
            }
            // The LinkedHashSet drops repeated ids and keeps first-seen order, so [5, 3, 5]
            // becomes {5, 3} before the repository lookup.
            Set<Long> habitIdsSet = new LinkedHashSet<>();
            for (long habitId : habitIds) {
                habitIdsSet.add(habitId);
            }
            Set<Habit> habitCollection = RepositoryFactory.getHabitsRepository(getApplicationContext())
                    .getAllHabitsById(habitIdsSet);
            habits = new ArrayList<>(habitCollection);
            if (habits.size() == 0) {
                finish();
            }
        } else {
            if (principleId == 0L) {
                FirebaseCrashlytics.getInstance().recordException(new ApplicationInvalidStateException("Book id is 0."));
                finish();
                return;
            }
            habits = HabitUtils.getHabitListFromBook(getApplicationContext(), principleId);
        }
        // Every source passes through filterHabits, so the pager only holds habits that HabitUtils
        // reports as available, and the list can shrink to empty here.
        habits = filterHabits(habits);

        // finish() does not return, so onCreate returns here to skip initFirstHabitShowDialog.
        if (habits.isEmpty()) {
            finish();
            return;
        } else {
            habitsViewPager.addHabits(habits);
            habitsViewPager.addOnPageChangeListener(new OnHabitViewChangeListener());

            // The logger copies the filtered habit ids in this order. Its positions therefore line
            // up with the pager's only while both keep the same order.
            mLogHabitWasVisitedToAmplitude = new LogHabitWasVisitedToAmplitude(getApplicationContext(), habitsViewPager, habits, eventLogger, false, uuid);
            habitsViewPager.addOnPageChangeListener(mLogHabitWasVisitedToAmplitude);

            if (getIntent().hasExtra(EXTRA_SWAP_TO_HABIT_ID)) {
                userClickedNextPreviousButton = true;
                habitsViewPager.swapToHabitWithId(getIntent().getLongExtra(EXTRA_SWAP_TO_HABIT_ID, 0L));
                // Title and delete button are refreshed directly for the page the swap landed on,
                // using the same index lookup as onPageScrolled.
                updateTopBarTitle(habitsViewPager.getCurrentItem());
                setDeleteButtonVisibility(habitsViewPager.getHabits().get(habitsViewPager.getCurrentItem()).getId());
            }
        }

        // Reached only with a non-empty pager. The seen flag is written before the dialog opens,
        // so the dialog appears once per user even if the activity closes right away.
        initFirstHabitShowDialog(userRepository);
    }

    private void initializeViewRefs() {
        topBarTitle = findViewById(R.id.topBarTitle);
        deleteButton = findViewById(R.id.delete_button);
        habitsViewPager = findViewById(R.id.epHabitsViewPager);

        deleteButton.setOnClickListener(v -> onDeleteButtonClick());
    }

    /**
     * Hides the button at once, flags the daily focus fragment for reload, deletes the daily focus
     * rows for the habit now shown and tells the adapter to redraw. The button reappears only when
     * setDeleteButtonVisibility later finds a row for a habit.
     */
    private void onDeleteButtonClick() {
        deleteButton.setVisibility(View.INVISIBLE);

        MainUtils.setNeedReloadDailyFocusFragment(this, true);

        long habitIdToDelete = habitsViewPager.getCurrentHabitId();
        RoomDAOFactory.getDailyFocusOperations(RepositoryFactory.getDailyFocusDAO(this))
                .deleteByHabitId(Collections.singletonList(habitIdToDelete));

        if (habitsViewPager.getAdapter() != null) {
            habitsViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list in input order, asking HabitUtils about each habit id; an empty input
     * yields an empty list.
     */
    private List<Habit> filterHabits(List<Habit> habits) {
        List<Habit> output = new ArrayList<>();
        for (Habit habit : habits) {
            if (HabitUtils.isHabitAvailableToUser(getApplicationContext(), habit.getId())) {
                output.add(habit);
            }
        }

        return output;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request and result code pair refreshes the adapter; any other result is
        // ignored here.
        if ((requestCode == 105)
                && (resultCode == 2)) {
            if (habitsViewPager.getAdapter() != null) {
                habitsViewPager.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void initFirstHabitShowDialog(UserRepository userRepository) {
        if (!userRepository.hasUserSeenAnyHabitDetails()) {
            userRepository.setUserHasSeenAnyHabitDetails();

            JalneLinDialogs.showFirstHabitDialog(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Also runs for the early finish calls in onCreate and for the back button listener, so
        // leaving before any swipe stores true.
        RepositoryFactory.getSwipeDialogRepository(getApplicationContext()).setClickedBackBeforeSwipe(!userSwiped);
        super.finish();
    }

    private class OnClickFinishActivityListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    private class OnHabitViewChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Rounds to the page that covers most of the screen. Position 2 with offset 0.6 gives
            // 3, and with offset 0.4 gives 2, so the title switches halfway through a swipe.
            int currentHabit = Math.round(position + positionOffset);

            updateTopBarTitle(currentHabit);
            // Runs on every scroll callback, each time starting a new daily focus query for the
            // rounded page.
            setDeleteButtonVisibility(
                    habitsViewPager
                            .getHabits()
                            .get(currentHabit)
                            .getId()
            );
        }

        @Override
        public void onPageSelected(int position) {
            if (wasAddOrRemoveButtonClicked) {
                wasAddOrRemoveButtonClicked = false;
            }

            // The flag is set true only before the initial swap in onCreate. So only that
            // selection is skipped, and every later one counts as a swipe.
            if (userClickedNextPreviousButton) {
                userClickedNextPreviousButton = false;
            } else {
                userJustSwiped();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void informUserHabitWasDeleted() {
        Toast.makeText(
                BookHabitsExplorationActivity.this,
                getResources().getString(R.string.epHabitWasDeleted),
                Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * For a principle habit at index 0, the title is the principle string followed by " #1". The
     * number is the one-based pager position, not the habit id.
     */
    private void updateTopBarTitle(int position) {
        String prefix = getString(
                habitsViewPager
                        .getHabits().get(position)
                        .isPrinciple() ? R.string.principle : R.string.action
        );

        String topBarTitleText = prefix + " #" + (position + 1);
        topBarTitle.setText(topBarTitleText);
    }

    /**
     * Looks up the habit's daily focus row on the io scheduler and applies the result on the main
     * thread. An empty result is replaced by a placeholder, so the consumer still runs when no row
     * exists and hides the button; it shows the button only for a real row.
     */
    private void setDeleteButtonVisibility(long habitId) {
        // A placeholder with habit id -1 means the habit is not in the daily focus
        RoomDAOFactory.getDailyFocusOperations(RepositoryFactory.getDailyFocusDAO(this))
                .getDailyFocusDAO().getDailyFocusForHabit(habitId)
                .subscribeOn(Schedulers.io())
                .defaultIfEmpty(
                        new DailyFocus(
                                -1L,
                                null,
                                1L,
                                1L,
                                -1,
                                -1,
                                false,
                                null
                        )
                )
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DailyFocus>() {
                    @Override
                    public void accept(DailyFocus dailyFocus) {
                        if (dailyFocus.getHabitId() != -1L) {
                            deleteButton.setVisibility(View.VISIBLE);
                            return;
                        }
                        deleteButton.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Stores the swipe time in the swipe dialog repository and sets userSwiped, which finish reads
     * when the activity closes.
     */
    private void userJustSwiped() {
        RepositoryFactory.getSwipeDialogRepository(getApplicationContext())
                .setLastUserSwipeMillis(System.currentTimeMillis());

        userSwiped = true;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so the
     * delayed check in LogHabitWasVisitedToAmplitude sees the new value immediately.
     */
    private void setReadHabitIsPossible(boolean possible) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("user_auth_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("CAN_READ_HABIT", possible);
        editor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is true while resumed and false after onPause, so a read whose delay ends after
        // leaving the screen is not recorded.
        setReadHabitIsPossible(true);

        // Posted to the pager so the page already showing on resume is logged after pending view
        // work. The pager's listeners are otherwise called only when the page changes.
        habitsViewPager.post(() -> mLogHabitWasVisitedToAmplitude.onPageSelected(habitsViewPager.getCurrentItem()));
    }

    @Override
    public void onPause() {
        super.onPause();

        setReadHabitIsPossible(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the current book id that onCreate and the logger's onPageSelected set.
        MainUtils.setCurrentBookId(getApplicationContext(), -1);
    }

}
