/*
 * Shows a set of habits, chosen by ids passed in the launching intent, in a swipeable pager, and
 * lets the user take a habit off the daily focus list or open its reminder settings. onCreate
 * reads the ids and loads the habits from HabitsRepository on an io thread. initViews then either
 * shows them all or first filters them by per-habit availability, and showExpectedHabits restores
 * the intent's id order, attaches the page listeners and can jump to a requested habit. Page
 * changes update the "n of m" title and re-read user private data, which decides whether the
 * delete and notification buttons appear and which notification icon they show. A shared
 * preference flag is set while habits are on screen and cleared on pause, and swipes are recorded
 * in the swipe-dialog repository, which finish reports.
 */
package com.jalnelin.android.functionalities.exploration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.base_components.BaseFragment;
import com.jalnelin.android.database.entity.Notification;
import com.jalnelin.android.database.operations.NotificationOperations;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.firestore.HabitsRepository;
import com.jalnelin.android.firestore.UserPrivateRepository;
import com.jalnelin.android.firestore.models.user_data.HabitModel;
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.functionalities.reminder.ReminderOption;
import com.jalnelin.android.functionalities.reminder.ui.ReminderFragment;
import com.jalnelin.android.functionalities.view.HabitsViewPager;
import com.jalnelin.android.infra.exception.ApplicationInvalidStateException;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.model.habit.util.HabitUtils;
import com.jalnelin.android.model.time.Time;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.utils.MainUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for exploring habits; the intent must carry EXTRA_HABIT_ID_ARRAY or the activity
 * finishes.
 */
public class BookHabitsExplorationActivity extends AbstractJalneLinActivity {

    /**
     * EXTRA_CHAPTER_HABITS and EXTRA_BOOK_HABITS are only tested for presence to pick an onCreate
     * branch; their values are never read, and the ids always come from EXTRA_HABIT_ID_ARRAY.
     */
    public static final String EXTRA_CHAPTER_HABITS = "extra.chapter.habits";
    public static final String EXTRA_BOOK_HABITS = "extra.book.habits";
    public static final String EXTRA_HABIT_ID_ARRAY = "extra.habit.id.array";
    public static final String EXTRA_BOOK_ID = "extra.book.id";
    /**
     * Id of the habit to open first; it is read with a default of 0 when handed to
     * swapToHabitWithId.
     */
    public static final String EXTRA_SWAP_TO_HABIT_ID = "extra.swap.habit.id";
    /**
     * When true, initViews skips the availability check and shows every loaded habit.
     */
    public static final String EXTRA_IS_ALWAYS_AVAILABLE = "EXTRA_IS_ALWAYS_AVAILABLE";

    private TextView topBarTitle;
    private ImageView deleteButton;
    private ImageView notificationButton;
    private HabitsViewPager habitsViewPager;
    private boolean wasAddOrRemoveButtonClicked;
    /**
     * Holds the repository result first, then is replaced by the ordered list built in
     * showExpectedHabits.
     */
    private List<Habit> habits;
    /**
     * Stays null until showExpectedHabits runs, so onResume uses it as the sign that habits are on
     * screen.
     */
    private LogHabitWasVisitedToAmplitude mLogHabitWasVisitedToAmplitude;
    /**
     * Exposed through getHabitExplorationActivityResultLauncher; a RESULT_OK from the launched
     * activity refreshes the pager adapter.
     */
    private ActivityResultLauncher<Intent> habitExplorationActivityResultLauncher;
    /**
     * Set by userJustSwiped and read in finish to report whether the user left before swiping.
     */
    private boolean userSwiped = false;
    private boolean userClickedNextPreviousButton = true;  // in order to avoid registering the fake event by the listener

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exploration);
        initializeView();
        setHabitExplorationActivityResultLauncher();
        setOnClicksListeners();
        findViewById(R.id.backButton).setOnClickListener(new OnClickFinishActivityListener());
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.backgroundMain));

        // A book id of 0 counts as missing; both book-based branches record an
        // ApplicationInvalidStateException and finish on it.
        long bookId = getIntent().getLongExtra(EXTRA_BOOK_ID, 0);
        List<Long> habitIdsList = new ArrayList<>();
        boolean isAlwaysAvailable = false;

        if (getIntent().hasExtra(EXTRA_CHAPTER_HABITS) && getIntent().hasExtra(EXTRA_HABIT_ID_ARRAY)) {
            if (bookId == 0) {
                FirebaseCrashlytics.getInstance().recordException(new ApplicationInvalidStateException("Book id is 0."));
                finish();
                return;
            }
            // Stores the current book id app-wide; onDestroy resets it to -1.
            MainUtils.setCurrentBookId(this, bookId);
            long[] habitsIds = getIntent().getLongArrayExtra(EXTRA_HABIT_ID_ARRAY);
            if (habitsIds == null || habitsIds.length == 0) {
                finish();
            }
            for (long habitId : habitsIds) {
                habitIdsList.add(habitId);
            }
        } else if (getIntent().hasExtra(EXTRA_HABIT_ID_ARRAY)) {
            long[] habitsIds = getIntent().getLongArrayExtra(EXTRA_HABIT_ID_ARRAY);
            if (habitsIds == null || habitsIds.length == 0) {
                finish();
            }
            for (long habitId : habitsIds) {
                habitIdsList.add(habitId);
            }
        } else if (getIntent().hasExtra(EXTRA_BOOK_HABITS) || getIntent().hasExtra(EXTRA_HABIT_ID_ARRAY)) {
            if (bookId == 0) {
                FirebaseCrashlytics.getInstance().recordException(new ApplicationInvalidStateException("Book id is 0."));
                finish();
                return;
            }
            long[] habitsIds = getIntent().getLongArrayExtra(EXTRA_HABIT_ID_ARRAY);
            if (habitsIds == null || habitsIds.length == 0) {
                finish();
                return;
            }
            for (long habitId : habitsIds) {
                habitIdsList.add(habitId);
            }
        } else {
            finish();
        }

        if (getIntent().hasExtra(EXTRA_IS_ALWAYS_AVAILABLE) &&
                getIntent().getBooleanExtra(EXTRA_IS_ALWAYS_AVAILABLE, false)) {
            isAlwaysAvailable = true;
        }

        // Copied into an effectively final local so the subscribe lambda can capture it.
        boolean finalIsAlwaysAvailable = isAlwaysAvailable;
        // Loads the habits on an io thread and handles them on the main thread; a null or empty
        // result, or an error, finishes the activity.
        HabitsRepository.getHabits(habitIdsList)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(habits -> {
                    if (habits != null && habits.size() > 0) {
                        this.habits = habits;
                        initViews(finalIsAlwaysAvailable, habitIdsList);
                    } else finish();
                }, error -> finish());

    }

    /**
     * Checks if a habit is a daily focus habit and updates UI accordingly
     *
     * @param currentHabitId Id of the presented habit
     */
    private void checkIsDailyFocusHabit(long currentHabitId) {
        // Buttons become visible only when the user's habits map has the key String.valueOf(id),
        // e.g. "42" for id 42, and that entry's order is non-null; that case also refreshes the
        // notification icon. A null userPrivateData leaves the buttons as they were, and an error
        // hides them.
        UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(userPrivateData -> {
                    if (userPrivateData != null) {
                        if (!userPrivateData.getHabits().isEmpty()) {
                            if (userPrivateData.getHabits().containsKey(String.valueOf(currentHabitId))) {
                                HabitModel habitModel = userPrivateData.getHabits().get(String.valueOf(currentHabitId));
                                if (habitModel.getOrder() != null) {
                                    setDeleteAndNotificationButtonVisibility(View.VISIBLE);
                                    refreshPushNotificationButton(currentHabitId);
                                } else {
                                    setDeleteAndNotificationButtonVisibility(View.INVISIBLE);
                                }
                            } else {
                                setDeleteAndNotificationButtonVisibility(View.INVISIBLE);
                            }
                        } else {
                            setDeleteAndNotificationButtonVisibility(View.INVISIBLE);
                        }
                    }
                }, throwable -> {
                    setDeleteAndNotificationButtonVisibility(View.INVISIBLE);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the book id stored in onCreate.
        MainUtils.setCurrentBookId(getApplicationContext(), -1L);
    }

    /**
     * Starts one availability query per habit at once and fills the map as answers arrive; once it
     * holds an entry for every habit, the available ones are emitted. Callbacks run on the main
     * thread, so the map is not written concurrently. With an empty list nothing is emitted, but
     * initViews is only reached with a non-empty list.
     */
    private Observable<List<Habit>> filterHabits(List<Habit> habits) {
        HashMap<Habit, Boolean> habitAvailableHashMap = new HashMap<>();
        return Observable.create(emitter -> {
            for (Habit habit : habits) {
                HabitUtils.isHabitAvailableToUser(String.valueOf(habit.getId()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            habitAvailableHashMap.put(habit, response);
                            // For three habits, the third answer brings the size to 3 and triggers
                            // the single emission, whatever order the answers came in.
                            if (habitAvailableHashMap.size() >= habits.size()) {
                                emitter.onNext(BookHabitChapterUtils.getAvailableHabitsFromHashMap(habitAvailableHashMap));
                            }
                        }, error -> {
                            // A failed check counts the habit as unavailable, so one error still
                            // lets the emission happen.
                            habitAvailableHashMap.put(habit, false);
                            if (habitAvailableHashMap.size() >= habits.size()) {
                                emitter.onNext(BookHabitChapterUtils.getAvailableHabitsFromHashMap(habitAvailableHashMap));
                            }
                        });
            }
        });
    }

    private void initializeView() {
        topBarTitle = findViewById(R.id.topBarTitle);
        deleteButton = findViewById(R.id.delete_button);
        notificationButton = findViewById(R.id.notification_button);
        habitsViewPager = findViewById(R.id.epHabitsViewPager);
    }

    /**
     * CLEAR_TOP with NEW_TASK returns to the main screen and drops the activities above it; the
     * extra flag is read by MainUserActivity.
     */
    private void goToDailyActionList() {
        Intent intent = new Intent(this, MainUserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra.create.habit", true);
        startActivity(intent);
    }

    private void initViews(boolean isHabitsAlwaysAvailable, List<Long> habitIdsList) {

        if (isHabitsAlwaysAvailable) {
            showExpectedHabits(habitIdsList, habits);
        } else {
            filterHabits(habits)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(habits -> {
                        // Finishes when no habit passed the availability check, so the pager is
                        // never shown empty.
                        if (habits.isEmpty()) {
                            finish();
                        } else {
                            showExpectedHabits(habitIdsList, habits);
                        }
                    }, error -> finish());
        }
    }

    private void onDeleteButtonClick() {
        // Hide the buttons while the habit is being removed
        deleteButton.setVisibility(View.INVISIBLE);
        notificationButton.setVisibility(View.INVISIBLE);
        // Marks the daily focus list for a reload before the removal finishes, since the user is
        // sent back to it on success.
        MainUtils.setNeedReloadDailyFocusFragment(this, true);
        long habitId = habitsViewPager.getCurrentHabitId();
        UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(userPrivateData -> {
                    if (userPrivateData != null) {
                        if (!userPrivateData.getHabits().isEmpty()) {
                            if (userPrivateData.getHabits().containsKey(String.valueOf(habitId))) {
                                HabitModel habitModel = userPrivateData.getHabits().get(String.valueOf(habitId));
                                // Clearing the order takes the habit off daily focus, matching
                                // checkIsDailyFocusHabit, which treats a non-null order as daily
                                // focus.
                                habitModel.setOrder(null);
                                UserPrivateRepository.Companion.saveUserPrivateDataWithResponse(userPrivateData, null)
                                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(response -> {
                                            // Only after the save succeeds are the habit's local
                                            // notifications deleted and the user sent back; a
                                            // failed save or read shows the buttons again. If the
                                            // habit is not in the map, the buttons stay hidden.
                                            NotificationOperations notificationDAO = RoomDAOFactory.getNotificationOperations(RepositoryFactory.getNotificationDAO(this));
                                            notificationDAO.deleteByHabitId(Collections.singletonList(habitId));
                                            goToDailyActionList();
                                        }, error -> setDeleteAndNotificationButtonVisibility(View.VISIBLE));
                            }
                        }
                    }
                }, error -> setDeleteAndNotificationButtonVisibility(View.VISIBLE));
    }

    /**
     * Reads the stored daily-focus notification for the habit; when none exists, the default built
     * below, with a null id and push off, is used instead.
     */
    private void refreshPushNotificationButton(long habitId) {
        NotificationOperations notificationDAO = RoomDAOFactory.getNotificationOperations(RepositoryFactory.getNotificationDAO(this));
        notificationDAO.getNotificationDAO().getNotification(NotificationOperations.DAILY_FOCUS_NOTIFICATION, habitId)
                .subscribeOn(Schedulers.io())
                .defaultIfEmpty(new Notification(null, NotificationOperations.DAILY_FOCUS_NOTIFICATION, habitId, Time.ONE_DAY, 8, 8, false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notification -> {
                    // A null id marks the default from defaultIfEmpty, so it is saved once and
                    // later lookups find it.
                    if (notification.getId() == null) {
                        notificationDAO.insertNotification(notification)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e("NOTIFICATION_OPERATIONS", "insert", e);
                                    }
                                });
                    }
                    // The icon is set at once from the in-memory notification, without waiting for
                    // the insert.
                    setNotificationIcon(notification);
                });
    }

    private void setDeleteAndNotificationButtonVisibility(int visibility) {
        deleteButton.setVisibility(visibility);
        notificationButton.setVisibility(visibility);
    }

    private void setHabitExplorationActivityResultLauncher() {
        // Has to be registered during onCreate, since registerForActivityResult may not be called
        // once the activity is started.
        habitExplorationActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (habitsViewPager.getAdapter() != null)
                            habitsViewPager.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    private void setNotificationIcon(Notification notification) {
        Drawable notificationIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_notification_off);
        int iconColor = R.color.textSecondary;
        // The "on" icon needs both push enabled and a positive frequency; anything else shows the
        // "off" icon in the secondary color.
        if (notification.getPushIsOn() && notification.getPushFrequency() > 0) {
            notificationIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_notification_on);
            iconColor = R.color.textPrimary;
        }
        notificationButton.setImageDrawable(notificationIcon);
        notificationButton.setColorFilter(ContextCompat.getColor(this, iconColor));
    }

    private void setOnClicksListeners() {
        deleteButton.setOnClickListener(v -> onDeleteButtonClick());
        notificationButton.setOnClickListener(view -> showReminderFragment(habitsViewPager.getCurrentHabitId()));
    }

    private void setReadHabitIsPossible(boolean isPossible) {
        // Writes CAN_READ_HABIT to the "user_auth_data" preferences; apply() saves asynchronously.
        // It is set true when habits are shown or resumed and false on pause.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("user_auth_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("CAN_READ_HABIT", isPossible);
        editor.apply();
    }

    private void showExpectedHabits(List<Long> habitIdsList, List<Habit> habits) {
        // Reorders the habits to match the intent's id order, since the repository or filter may
        // return them in another order.
        this.habits = sortHabitListToOrginalOrder(habitIdsList, habits);
        habitsViewPager.addHabits(this.habits);
        habitsViewPager.addOnPageChangeListener(new OnHabitViewChangeListener());
        // The same listener instance is also called directly here and in onResume for the page on
        // screen.
        mLogHabitWasVisitedToAmplitude = new LogHabitWasVisitedToAmplitude(getApplicationContext(), habitsViewPager, this.habits, eventLogger, false, uuid);
        habitsViewPager.addOnPageChangeListener(mLogHabitWasVisitedToAmplitude);
        if (getIntent().hasExtra(BookHabitsExplorationActivity.EXTRA_SWAP_TO_HABIT_ID)) {
            habitsViewPager.swapToHabitWithId(getIntent().getLongExtra(BookHabitsExplorationActivity.EXTRA_SWAP_TO_HABIT_ID, 0));
            // After a swap the title and button state are set here at once, without waiting for a
            // scroll callback.
            updateTopBarTitle(habitsViewPager.getCurrentItem());
            checkIsDailyFocusHabit(habitsViewPager.getHabits().get(habitsViewPager.getCurrentItem()).getId());
        }
        // Needed when the swap fired no selection event, e.g. no swap extra or a target already on
        // screen; otherwise the flag would stay true and swallow the user's first real swipe.
        userClickedNextPreviousButton = false;
        setReadHabitIsPossible(true);
        // Posted so it runs after the pager has laid out, logging the first visible page, for
        // which no selection event fires.
        habitsViewPager.post(() -> mLogHabitWasVisitedToAmplitude.onPageSelected(habitsViewPager.getCurrentItem()));
    }

    private void showReminderFragment(long habitId) {
        // Changes the status bar color for the reminder screen; onBackPressed restores it.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        ReminderFragment reminderFragment = ReminderFragment.Companion.newInstance(habitId, ReminderOption.CHANGE_DAILY_ACTION_REMINDER_TIME);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_exploration_container, reminderFragment, "EvaluationReminderFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Nested scan: for ids [5, 2] and habits [2, 5] the result is [5, 2]. Ids without a matching
     * habit are skipped, and a repeated id adds the habit once per occurrence.
     */
    private List<Habit> sortHabitListToOrginalOrder(List<Long> originalOrderHabitIds, List<Habit> habitList) {
        List<Habit> habits = new ArrayList<>();

        for (Long originalHabitId : originalOrderHabitIds) {
            for (Habit habit : habitList) {
                if (originalHabitId.longValue() == habit.getId().longValue()) {
                    habits.add(habit);
                }
            }
        }

        return habits;
    }

    private void updateTopBarTitle(int index) {
        // Index is zero-based, so index 0 of three habits shows "1 of 3".
        String title = (index + 1) + " of " + habitsViewPager.getHabits().size();
        topBarTitle.setText(title);
    }

    private void userJustSwiped() {
        // Stores the swipe time in the swipe-dialog repository as well as setting the local flag
        // read by finish.
        RepositoryFactory.getSwipeDialogRepository(getApplicationContext())
                .setLastUserSwipeMillis(System.currentTimeMillis());
        userSwiped = true;
    }

    public ActivityResultLauncher<Intent> getHabitExplorationActivityResultLauncher() {
        return habitExplorationActivityResultLauncher;
    }

    @Override
    public void onBackPressed() {
        // When the first fragment is a BaseFragment, the status bar color changed in
        // showReminderFragment is restored and the icon re-read, since the reminder settings may
        // have changed it; super then handles the back navigation.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            if (getSupportFragmentManager().getFragments().get(0) instanceof BaseFragment) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.backgroundMain));
                refreshPushNotificationButton(habitsViewPager.getCurrentHabitId());
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on every pause and set again in onResume once habits are shown.
        setReadHabitIsPossible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skip until the habits have been shown
        if (mLogHabitWasVisitedToAmplitude != null) {
            setReadHabitIsPossible(true);
            // Posted for the same reason as in showExpectedHabits: the visit is logged again for
            // the page on screen after returning.
            habitsViewPager.post(new Runnable() {
                @Override
                public void run() {
                    mLogHabitWasVisitedToAmplitude.onPageSelected(habitsViewPager.getCurrentItem());
                }
            });
        }
    }

    @Override
    public void finish() {
        // Runs on every finish, including the early ones in onCreate, and records true when no
        // swipe happened.
        RepositoryFactory.getSwipeDialogRepository(getApplicationContext()).setClickedBackBeforeSwipe(!userSwiped);
        super.finish();
    }

    private class OnHabitViewChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Rounding makes the title switch halfway through a drag: position 1 with offset 0.6
            // gives round(1.6) = 2, shown as "3 of n". A user private data query is issued on each
            // scroll callback.
            int habitIndex = Math.round(position + positionOffset);
            updateTopBarTitle(habitIndex);
            checkIsDailyFocusHabit(habitsViewPager.getHabits().get(habitIndex).getId());
        }

        @Override
        public void onPageSelected(int position) {
            // This flag is only reset here.
            if (wasAddOrRemoveButtonClicked) {
                wasAddOrRemoveButtonClicked = false;
            }
            // The flag stays true only until the habits are shown, so a selection caused by the
            // initial swap is not counted as a swipe. Every later selection is recorded as a user swipe.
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

    private class OnClickFinishActivityListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Goes through the overridden finish, so the swipe state is recorded when leaving with
            // the back button.
            finish();
        }
    }
}
