/*
 * Shows a set of habits, named by id in the intent extras, in a swipeable pager, and lets the user
 * take the current habit out of their daily focus or open its reminder settings. onCreate reads
 * the ids and fetches the habits. Unless the habits are marked always available, it keeps only
 * those the user may open. It then puts them in the order of the id list and hands them to the
 * pager. A page-change listener keeps the "n of m" title and the delete and notification buttons
 * in step with the page, and records swipes that finish() later reports to the swipe-dialog
 * repository. A shared-preferences flag is set true when habits are shown or resumed and false on
 * pause, and several subscriptions are kept in compositeDisposable, which onDestroy disposes.
 */
package com.jalnelin.android.functionalities.habit_exploration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.database.entity.Notification
import com.jalnelin.android.database.operations.NotificationOperations
import com.jalnelin.android.database.operations.RoomDAOFactory
import com.jalnelin.android.firestore.HabitsRepository
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.firestore.tryToLong
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.functionalities.reminder.ReminderOption
import com.jalnelin.android.functionalities.reminder.ui.ReminderFragment
import com.jalnelin.android.functionalities.user.PurchasePageActivity
import com.jalnelin.android.functionalities.view.HabitsViewPager
import com.jalnelin.android.infra.exception.ApplicationInvalidStateException
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.model.habit.util.HabitUtils
import com.jalnelin.android.model.time.Time
import com.jalnelin.android.repository.RepositoryFactory
import com.jalnelin.android.utils.MainUtils
import io.reactivex.Observable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

class BookHabitsExplorationActivity : AbstractJalneLinActivity() {
    /**
     * Launcher whose RESULT_OK only refreshes the pager adapter; it is internal so code outside
     * this class can start activities through it.
     */
    internal lateinit var habitExplorationActivityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Handed to the pager in addHabits so its pages can start note editing; a RESULT_OK result
     * refreshes the pager.
     */
    private lateinit var addNoteActivityResultLauncher: ActivityResultLauncher<Intent>
    private var wasAddOrRemoveButtonClicked = false
    /**
     * While true, the next onPageSelected is not counted as a swipe; it is cleared after one such
     * selection, or right away when no habit to swap to was passed.
     */
    private var userClickedNextPreviousButton = true
    private var mLogHabitWasVisitedToAmplitude: LogHabitWasVisitedToAmplitude? = null
    private lateinit var topBarTitle: TextView
    private lateinit var notificationButton: ImageView
    private lateinit var habitsViewPager: HabitsViewPager
    private lateinit var deleteButton: ImageView
    /**
     * Becomes true at the first counted swipe; finish() stores its negation as "clicked back
     * before swipe".
     */
    private var userSwiped: Boolean = false
    private lateinit var backButton: ImageView
    /**
     * First holds the fetched list as returned, then the list reordered to match the requested
     * ids; being lateinit, reading it before the fetch returns throws.
     */
    private lateinit var habits: List<Habit>

    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exploration)
        // Both launchers are registered here in onCreate, as AndroidX requires registration before
        // the activity is started.
        registerActivityResultLauncher()
        setHabitExplorationActivityResultLauncher()
        initializeView()
        setStatusBarColor(R.color.backgroundMain)
        setOnClicksListeners()

        // True only when the extra is present and set; it makes initViews skip the per-habit
        // availability check.
        val alwaysFree = intent.hasExtra(EXTRA_IS_ALWAYS_AVAILABLE) && intent.getBooleanExtra(EXTRA_IS_ALWAYS_AVAILABLE, false)
        val habitIds = ArrayList<String>()
        val bookId = intent.getStringExtra(EXTRA_BOOK_ID)
        // Splits on the extras: with both the chapter flag and the id array a book id is required;
        // with only the id array the ids are copied as given; otherwise a book-habits extra leads
        // to the book id check, and anything else finishes.
        if (!(intent.hasExtra(EXTRA_CHAPTER_HABITS) && intent.hasExtra(EXTRA_HABIT_ID_ARRAY))) {
            if(intent.hasExtra(EXTRA_HABIT_ID_ARRAY)){
                val habitList = intent.getStringArrayExtra(EXTRA_HABIT_ID_ARRAY)
                if(habitList != null && habitList.isNotEmpty()) {
                    for (elem in habitList) {
                        habitIds.add(elem)
                    }
                } else finish()
            } else if (intent.hasExtra(EXTRA_BOOK_HABITS) || intent.hasExtra(EXTRA_HABIT_ID_ARRAY)) {
                // getStringExtra returns null when the extra is absent, so null here means no book
                // id was passed.
                if (bookId == null) {
                    // Recorded as a non-fatal report; the return stops setup so no fetch is
                    // started.
                    FirebaseCrashlytics.getInstance().recordException(ApplicationInvalidStateException("Book id is 0."))
                    finish()
                    return
                }
                val habitList = intent.getStringArrayExtra(EXTRA_HABIT_ID_ARRAY)
                if(habitList == null || habitList.isEmpty()) {
                    finish()
                    return
                }

                for (elem in habitList) {
                    habitIds.add(elem)
                }
            } else {
                finish()
            }
        } else {
            if (bookId == null) {
                FirebaseCrashlytics.getInstance().recordException(ApplicationInvalidStateException("Book id is 0."))
                finish()
                return
            }
            val habitList = intent.getStringArrayExtra(EXTRA_HABIT_ID_ARRAY)
            if (habitList == null || habitList.isEmpty()) {
                finish()
            }
            for (elem in habitList!!) {
                habitIds.add(elem)
            }
        }
        // Ids are sent in intent order, the work runs on the io scheduler, and results come back
        // on the main thread because the callback touches views.
        val repository = HabitsRepository()
        val getHabitClass: Observable<List<Habit>> =
            repository.getHabits(habitIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        getHabitClass.subscribe({
            // A null or empty result closes the screen; otherwise the raw list is kept and the
            // view setup continues with the original id order.
            if (it == null || it.isEmpty()) {
                finish()
                return@subscribe
            }

            habits = it
            initViews(alwaysFree, habitIds)
        }, { error ->
            EventLogger.logErrorMessage(error.message)
            finish()
        })
    }

    /**
     * Registers the note launcher; on RESULT_OK the pager is redrawn so note changes show.
     */
    private fun registerActivityResultLauncher() {
        addNoteActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    refreshViewPager()
                }
            }
    }

    /**
     * Takes a color resource id and resolves it to a color value before setting the status bar.
     */
    private fun setStatusBarColor(color : Int){
        this.window.statusBarColor =
            ContextCompat.getColor(this, color)
    }

    /**
     * The safe call makes this a no-op while the adapter is not yet set, for example before the
     * habits have loaded.
     */
    private fun refreshViewPager(){
        habitsViewPager.adapter?.notifyDataSetChanged()
    }

    private fun setHabitExplorationActivityResultLauncher() {
        habitExplorationActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    refreshViewPager()
                }
            }
    }

    /**
     * With alwaysFree all habits are shown; otherwise only habits that pass the availability check
     * are shown, and if none pass, the purchase page opens and this screen finishes.
     */
    private fun initViews(alwaysFree: Boolean, habitIdList: List<String>) {
        if(alwaysFree) {
            showExpectedHabits(habitIdList, habits)
        } else {
            val disposable = filterHabits(habits)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isEmpty()) {
                        startActivity(Intent(this, PurchasePageActivity::class.java))
                        finish()
                    } else {
                        showExpectedHabits(habitIdList, it)
                    }
                },
                    {error ->
                        EventLogger.logErrorMessage(error.message)
                        finish()
                    })
            compositeDisposable.add(disposable)
        }
    }

    /**
     * The ordered list must be assigned before addHabits and before the visit logger is built, so
     * the pager and the logger index the same list.
     */
    private fun showExpectedHabits(habitIdList: List<String>, availableHabits: List<Habit>) {
        habits = sortHabitListToCorrectOrder(habitIdList, availableHabits)

        habitsViewPager.addHabits(habits, addNoteActivityResultLauncher, ::refreshViewPager);
        habitsViewPager.addOnPageChangeListener(OnHabitViewChangeListener())
        mLogHabitWasVisitedToAmplitude = LogHabitWasVisitedToAmplitude(this.applicationContext, habitsViewPager, habits, eventLogger, false , uuid)
        habitsViewPager.addOnPageChangeListener(mLogHabitWasVisitedToAmplitude!!)

        // Title and button visibility are set here for the page swapped to; without a swap they
        // are first set when onPageScrolled fires.
        if (intent.hasExtra(EXTRA_SWAP_TO_HABIT_ID)) {
            val habitId = intent.getStringExtra(EXTRA_SWAP_TO_HABIT_ID) ?: ""
            habitsViewPager.swapToHabitWithId(habitId)
            updateTopBarTitle(habitsViewPager.currentItem)
            checkIsDailyFocusHabit(habitsViewPager.habits[habitsViewPager.currentItem].id)
        } else {
            // No programmatic page change will happen, so the flag is cleared and the user's first
            // page change counts as a swipe.
            userClickedNextPreviousButton = false
        }
        setReadHabitIsPossible(true)
        // Used for logging the first time arrived at to Amplitude. Needs to set setReadHabitIsPossible before it's called.
        habitsViewPager.post {
            // post queues this on the pager's message queue, so it runs after this method returns
            // and reads the page the pager is on at that time.
            mLogHabitWasVisitedToAmplitude!!.onPageSelected(habitsViewPager.currentItem)
        }
    }

    /**
     * Output follows habitIdList order: for ids [b, a, c] and habits [a, b] the result is [b, a];
     * ids with no fetched habit are dropped, and an id listed twice yields that habit twice.
     */
    private fun sortHabitListToCorrectOrder(habitIdList: List<String>, habits: List<Habit>): List<Habit> {
        val habitArrayList : ArrayList<Habit> = arrayListOf()
        for(id in habitIdList) {
            for(habit in habits) {
                if (id == habit.id) {
                    habitArrayList.add(habit)
                }
            }
        }
        return habitArrayList
    }

    private fun initializeView() {
        topBarTitle = this.findViewById(R.id.topBarTitle)
        deleteButton = this.findViewById(R.id.delete_button)
        notificationButton = this.findViewById(R.id.notification_button)
        habitsViewPager = this.findViewById(R.id.epHabitsViewPager)
        backButton = this.findViewById(R.id.backButton)
    }

    private fun setOnClicksListeners(){
        deleteButton.setOnClickListener{ onDeleteButtonClick() }
        notificationButton.setOnClickListener {
            // Relies on the pager having a current habit id; the !! throws if it is null.
            showReminderFragment(habitsViewPager.currentHabitId!!)
        }
        backButton.setOnClickListener(OnClickFinishActivityListener())
    }

    /**
     * Hides both buttons before the request so they cannot be pressed again, and marks the daily
     * focus screen for reload.
     */
    private fun onDeleteButtonClick() {
        //set touchable false
        deleteButton.visibility = View.INVISIBLE
        notificationButton.visibility = View.INVISIBLE

        MainUtils.setNeedReloadDailyFocusFragment(this, true)

        val currentHabitId = habitsViewPager.currentHabitId
        eventLogger.logRemoveHabit(uuid, currentHabitId.toString())

        val repository = UserPrivateRepository

        val disposable = repository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A habit counts as in daily focus when its entry has a non-null order (see
                // checkIsDailyFocusHabit), so clearing order removes it; if the habit is not in
                // the map nothing is saved and the buttons stay hidden.
                if (it != null && it.habits.isNotEmpty() && it.habits.containsKey(currentHabitId)) {
                    //remove order
                    it.habits[currentHabitId]!!.order = null

                    //save
                    UserPrivateRepository.saveUserPrivateDataWithResponse(it, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            //also delete notification
                            RoomDAOFactory
                                .getNotificationOperations(RepositoryFactory.getNotificationDAO(this))
                                .deleteByHabitId(listOf(currentHabitId.tryToLong()!!))

                            // Runs only after the save succeeds and the habit's notification rows
                            // have been deleted by its id read as a Long.
                            goToDailyActionList()
                        }, { error ->
                            EventLogger.logErrorMessage(error.message)
                        })
                }
            }, {
                EventLogger.logErrorMessage(it.message)
            })

        compositeDisposable.add(disposable)
    }

    /**
     * CLEAR_TOP closes any activities above an existing MainUserActivity in the task; this
     * activity does not call finish itself.
     */
    private fun goToDailyActionList() {
        val intent = Intent(this, MainUserActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("extra.create.habit", true)
        startActivity(intent)
    }

    /**
     * The status bar takes the reminder's color while the fragment shows; onBackPressed sets it
     * back to backgroundMain.
     */
    private fun showReminderFragment(habitId: String) {
        setStatusBarColor(R.color.colorPrimary)
        val dailyActionReminderFragment: Fragment =
            ReminderFragment.newInstance(habitId, ReminderOption.CHANGE_DAILY_ACTION_REMINDER_TIME)
        // The reminder fragment replaces the container and is added to the back stack, so Back
        // pops it and returns to the pager.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.activity_exploration_container,
                dailyActionReminderFragment, "EvaluationReminderFragment"
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Starts one availability check per habit and stores each answer in the map; it emits through
     * onNext once the map holds an entry per habit, e.g. with three habits, true, false and an
     * error, the third answer triggers one emission of the available ones.
     */
    private fun filterHabits(habits: List<Habit>): Observable<List<Habit>> {
        val availableHabits = HashMap<Habit, Boolean>()
        // With an empty list no check starts and nothing is emitted; onCreate only gets here with
        // a non-empty list.
        return Observable.create { emitter ->
            for (habit in habits) {
                HabitUtils
                    .isHabitAvailableToUser(habit.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( {
                        availableHabits[habit] = it
                        if(availableHabits.size >= habits.size) {
                            emitter.onNext(BookHabitChapterUtils.getAvailableHabitsFromHashMap(availableHabits))
                        }
                    }, {
                        EventLogger.logErrorMessage(it.message)
                        // A failed check counts the habit as unavailable, so one error still lets
                        // the count reach the list size.
                        availableHabits[habit] = false
                        if(availableHabits.size >= habits.size) {
                            emitter.onNext(BookHabitChapterUtils.getAvailableHabitsFromHashMap(availableHabits))
                        }
                    })
            }
        }
    }

    override fun finish() {
        // Stores true when the screen closes with no counted swipe; the error paths in onCreate
        // also go through here.
        RepositoryFactory.getSwipeDialogRepository(applicationContext).setClickedBackBeforeSwipe(!userSwiped)
        super.finish()
    }

    private fun updateTopBarTitle(position: Int) {
        // Position is zero-based, so position 2 of five habits reads "3 of 5".
        val title: String = (position + 1).toString() + " of " + habitsViewPager.habits.size
        topBarTitle.text = title
    }

    /**
     * Buttons show only for habits in daily focus (non-null order); when the user data is null,
     * visibility is left as it was.
     */
    private fun checkIsDailyFocusHabit(habitId: String) {
        val disposable = UserPrivateRepository
            .getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if(it != null) {
                    // A habit in daily focus shows both buttons and gets its notification icon
                    // updated; any other habit hides them.
                    if (it.habits.isNotEmpty() && it.habits.containsKey(habitId)
                        && it.habits[habitId]!!.order != null
                    ) {
                        setDeleteAndNotificationButtonVisibility(View.VISIBLE)
                        refreshPushNotificationButton(habitId)
                        return@subscribe
                    }
                    setDeleteAndNotificationButtonVisibility(View.INVISIBLE)
                }
            }, {
                EventLogger.logErrorMessage(it.message)
                setDeleteAndNotificationButtonVisibility(View.INVISIBLE)
            })
        compositeDisposable.add(disposable)
    }

    private fun setDeleteAndNotificationButtonVisibility(visibility : Int){
        deleteButton.visibility = visibility
        notificationButton.visibility = visibility
    }

    /**
     * Reads the daily-focus notification for this habit; the !! on tryToLong throws when the id is
     * not a number.
     */
    private fun refreshPushNotificationButton(habitId: String) {
        val notificationOp = RoomDAOFactory.getNotificationOperations(RepositoryFactory.getNotificationDAO(this))
        val notificationMaybe = notificationOp.notificationDAO.getNotification(NotificationOperations.DAILY_FOCUS_NOTIFICATION, habitId.tryToLong()!!)
            .subscribeOn(Schedulers.io())
            .defaultIfEmpty(
                Notification(
                    null, NotificationOperations.DAILY_FOCUS_NOTIFICATION, habitId.tryToLong(),
                    Time.ONE_DAY, 8, 8, false)
            )
            .observeOn(AndroidSchedulers.mainThread())

        notificationMaybe.subscribe { notification ->
            if (notification.id == null) { // means that default is returned so we have to insert
                // Inserting the default makes a row exist on later reads; the icon is set below
                // without waiting for the insert.
                val insertCompletable = notificationOp.insertNotification(notification)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                insertCompletable.subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onComplete() {}

                    override fun onError(e: Throwable) {
                        Log.e("NOTIFICATION_OPERATIONS", "insert", e)
                    }
                })
            }
            setNotificationIcon(notification)
        }
    }

    private fun setNotificationIcon(notification: Notification) {
        var iconDrawable = ContextCompat.getDrawable(applicationContext, R.drawable.ic_notification_off)
        var colorId = R.color.textSecondary
        // The icon shows "on" only when push is on and the frequency is above zero; the default
        // row has push off, so it shows "off".
        if(notification.pushIsOn && notification.pushFrequency > 0) {
            iconDrawable = ContextCompat.getDrawable(applicationContext, R.drawable.ic_notification_on)
            colorId = R.color.textPrimary
        }

        notificationButton.setImageDrawable(iconDrawable)
        notificationButton.setColorFilter(ContextCompat.getColor(this, colorId))
    }

    private inner class OnHabitViewChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Rounds to the page nearest the scroll: position 1 with offset 0.6 gives 1.6, which
            // rounds to 2, so the title switches once a drag passes halfway.
            val nearestPosition = (position + positionOffset).roundToInt()
            updateTopBarTitle(nearestPosition)
            // Runs on every scroll callback, so a drag starts a user-data fetch for each frame it
            // reports.
            checkIsDailyFocusHabit(habitsViewPager.habits[nearestPosition].id)
        }

        override fun onPageSelected(position: Int) {
            if (wasAddOrRemoveButtonClicked) {
                wasAddOrRemoveButtonClicked = false
            }
            // The flag starts true, so the page selection caused by swapping to a habit is not
            // treated as a swipe. Every later selection records one.
            if (userClickedNextPreviousButton) {
                userClickedNextPreviousButton = false
            } else { //if user swiped
                userJustSwiped()
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            //not implemented
        }
    }

    private fun userJustSwiped() {
        // Saves the time of the swipe and marks that a swipe happened, which finish() reports.
        RepositoryFactory.getSwipeDialogRepository(this.applicationContext).setLastUserSwipeMillis(System.currentTimeMillis())
        userSwiped = true;
    }

    private inner class OnClickFinishActivityListener : View.OnClickListener {
        override fun onClick(v: View) {
            finish()
        }
    }

    /**
     * apply() writes to the "user_auth_data" preferences in the background; the visit logger is
     * run only after this is set true.
     */
    private fun setReadHabitIsPossible(canReadHabit: Boolean){
        val sharedPref = this.applicationContext.getSharedPreferences("user_auth_data", Context.MODE_PRIVATE)
        with (sharedPref.edit()) {
            putBoolean("CAN_READ_HABIT", canReadHabit)
            apply()
        }
    }

    override fun onResume() {
        super.onResume()
        // Used for logging returning to "read habit" from other activities.
        if(mLogHabitWasVisitedToAmplitude != null) {
            // Only after habits have been shown (the logger exists): resets the flag cleared in
            // onPause and logs the current page again.
            setReadHabitIsPossible(true)
            habitsViewPager.post {
                mLogHabitWasVisitedToAmplitude!!.onPageSelected(habitsViewPager.currentItem)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared whenever the screen leaves the foreground, so reads are not logged while another
        // activity is on top.
        setReadHabitIsPossible(false)
    }

    override fun onBackPressed() {
        // When the first fragment is a BaseFragment, the status bar color is restored and the
        // notification icon re-read before the default back handling pops it.
        if (supportFragmentManager.fragments.size > 0 && supportFragmentManager.fragments[0] is BaseFragment) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.backgroundMain)
            refreshPushNotificationButton(habitsViewPager.currentHabitId!!)
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels the subscriptions collected in compositeDisposable.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }


    /**
     * Intent extra keys read in onCreate and showExpectedHabits.
     */
    companion object {
        const val EXTRA_BOOK_HABITS = "extra.book.habits"
        const val EXTRA_CHAPTER_HABITS = "extra.chapter.habits"
        const val EXTRA_HABIT_ID_ARRAY = "extra.habit.id.array"
        const val EXTRA_SWAP_TO_HABIT_ID = "extra.swap.habit.id"
        //if there is any condition related to user purchase, you may want to set it true before starting this screen
        const val EXTRA_IS_ALWAYS_AVAILABLE = "EXTRA_IS_ALWAYS_AVAILABLE"
        const val EXTRA_BOOK_ID = "extra.book.id"
    }
}
