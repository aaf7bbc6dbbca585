/*
 * Shows a book's chapters in a swipeable pager. It loads the book by the id in the intent, then
 * pairs the user's private data with their premium status to decide whether the book is locked
 * before it builds the pager. A page change listener keeps the "Page n/m" top bar title in step
 * with scrolling and logs each selected chapter. For unlocked books it also schedules a delayed
 * check that marks the chapter read, logs it and awards points. A shared preference flag gates
 * that check: it is set true in onResume and setupChapterViewPager and false in onPause. Both
 * repository subscriptions go into one CompositeDisposable, which is disposed in onDestroy.
 */
package com.jalnelin.android.functionalities.books_selection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.firestore.models.UserPrivateData
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory
import com.jalnelin.android.functionalities.habit_exploration.BookHabitsExplorationActivity
import com.jalnelin.android.functionalities.view.ChapterViewPager
import com.jalnelin.android.infra.exception.ApplicationInvalidStateException
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.model.user.NewUserUtils
import com.jalnelin.android.utils.UserLevelingUtils
import com.jalnelin.android.utils.book.BookUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

class BookChapterExplorationActivity : AbstractJalneLinActivity() {
    private val compositeDisposable = CompositeDisposable()
    /**
     * Registered in onCreate, before the activity starts, as the result API requires, and handed
     * to the pager so activities it launches report back here.
     */
    private lateinit var addNoteActivityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var chapterViewPager: ChapterViewPager
    /**
     * Replaced on every setupChapterViewPager call, so the previous instance must be removed from
     * the pager first or both would fire.
     */
    private lateinit var mOnChapterPageChangeListener: OnChapterPageChangeListener

    private lateinit var topBarTitle: TextView
    private lateinit var bookId: String
    /**
     * Null until getBook emits; the !! uses below hold because the pager and its title updates are
     * only set up after that emission.
     */
    private var book: Book? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chapter_exploration)
        registerActivityResultLauncher()
        findViewById<View>(R.id.backButton).setOnClickListener { finish() }
        window.statusBarColor = ContextCompat.getColor(this, R.color.backgroundDualViewContent)
        topBarTitle = findViewById(R.id.topBarTitle)

        // This local shadows the property, which is only assigned when the extra is present.
        val bookId = intent.getStringExtra(EXTRA_BOOK_ID)
        if (bookId != null) {
            this.bookId = bookId

            // Fetched on the io scheduler and delivered on the main thread; the lock lookup starts
            // only after the book arrives. On error only a message is logged and no pager is
            // built.
            val disposable = BooksRepository().getBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ book ->
                    this.book = book

                    getBookStatusAndSetChapterView()

                }, {
                    EventLogger.logErrorMessage(it.message)
                })

            compositeDisposable.add(disposable)
        } else {
            // A missing id is recorded as a non-fatal exception, and the screen closes because
            // nothing can be loaded.
            FirebaseCrashlytics.getInstance()
                .recordException(ApplicationInvalidStateException("Book id is 0."))

            finish()
        }
    }

    private fun registerActivityResultLauncher() {
        addNoteActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // Only RESULT_OK redraws the pages; cancelled results leave the pager untouched.
                refreshViewPager()
            }
        }
    }

    fun refreshViewPager() {
        // Needs chapterViewPager to be assigned by setupChapterViewPager first; with no adapter
        // set, nothing happens.
        chapterViewPager.adapter?.notifyDataSetChanged()
    }

    private fun getBookStatusAndSetChapterView() {
        val userPrivateData = UserPrivateRepository.getUserPrivateData()
        val userPremium = NewUserUtils.isUserPremium()

        // withLatestFrom emits only when userPrivateData emits, paired with the latest premium
        // value, so private data arriving before any premium value is dropped. Each later emission
        // rebuilds the pager with the new lock state.
        val disposable =
            userPrivateData.withLatestFrom(
                userPremium,
                BiFunction { t1: UserPrivateData, t2: Boolean -> Pair(t1, t2) }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (userPrivateData, isUserPremium) ->
                    setupChapterViewPager(
                        BookUtils.isBookLocked(
                            bookId,
                            userPrivateData.books,
                            isUserPremium
                        )
                    )

                }, { throwable ->
                    EventLogger.logErrorMessage(throwable.message)
                    Log.e(
                        "Error getUserPrivateData",
                        "getBookStatusAndSetChapterView",
                        throwable
                    )

                    // A failure to read user data or premium status closes the screen instead of
                    // showing chapters with an unknown lock state.
                    finish()
                })

        compositeDisposable.add(disposable)
    }

    fun startExploration(habitId: String?, habitsToShow: List<String>) {
        val intent = Intent(applicationContext, BookHabitsExplorationActivity::class.java)
        // These extras use string literal keys, not the companion constants.
        intent.putExtra("extra.book.id", bookId)
        intent.putExtra("extra.habit.id.array", habitsToShow.toTypedArray())

        if (null != habitId) {
            intent.putExtra("extra.swap.habit.id", habitId)
        }

        startActivity(intent)
    }

    fun finishActivity(view: View?) {
        finish()
    }

    private fun setupChapterViewPager(isBookLocked: Boolean) {
        chapterViewPager = findViewById(R.id.epChapterViewPager)
        // The trailing lambda gives the pager a way to refresh its own adapter.
        chapterViewPager.addEntries(
            this, book!!.chapters,
            isBookLocked, bookId, addNoteActivityResultLauncher
        ) { this.refreshViewPager() }

        // A title extra wins over an id extra when both are present; a present key with a null
        // value swaps to nothing.
        if (intent.hasExtra(EXTRA_CHAPTER_TITLE)) {
            val chapterTitle = intent.getStringExtra(EXTRA_CHAPTER_TITLE)
            if (chapterTitle != null) {
                chapterViewPager.swapToChapterWithTitle(chapterTitle)
            }
        } else if (intent.hasExtra(EXTRA_CHAPTER_ID)) {
            val chapterId = intent.getStringExtra(EXTRA_CHAPTER_ID)
            if (chapterId != null) {
                chapterViewPager.swapToChapterWithId(chapterId)
            }
        }

        if (::mOnChapterPageChangeListener.isInitialized) {
            chapterViewPager.removeOnPageChangeListener(mOnChapterPageChangeListener)
        }
        // Bound to the current lock state, so a rebuild after a status change uses the new value.
        mOnChapterPageChangeListener = OnChapterPageChangeListener(isBookLocked)

        chapterViewPager.addOnPageChangeListener(mOnChapterPageChangeListener)
        // Set right away because the listener only updates the title during scrolling.
        updateTopBarTitle(chapterViewPager.currentItem)

        // Reset here as well as in onResume, so the first page's delayed check can pass.
        setReadChapterIsPossible(true)
        // The listener is added after any swap, so the starting page gets no selection callback;
        // posting runs it after the pager has handled the queued layout work.
        chapterViewPager.post { mOnChapterPageChangeListener.onPageSelected(chapterViewPager.currentItem) }
    }

    private fun updateTopBarTitle(position: Int) {
        // position is zero-based, so position 0 of a 12-chapter book shows "Page 1/12".
        topBarTitle.text = "Page ${position + 1}/${book!!.chapters.size}"
    }

    private fun setReadChapterIsPossible(canReadChapter: Boolean) {
        // The delayed read check reads the same file and key.
        applicationContext.getSharedPreferences("user_auth_data", Context.MODE_PRIVATE)
            .edit().run {
                putBoolean("CAN_READ_CHAPTER", canReadChapter)
                apply()
            }
    }

    private inner class OnChapterPageChangeListener(private val isBookLocked: Boolean) :
        ViewPager.OnPageChangeListener {
        /**
         * The delay in milliseconds before a selected chapter counts as read.
         */
        private val READ_CHAPTER_TIME = 2000

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // position is the leftmost visible page and positionOffset is the fraction scrolled
            // past it. Rounding switches the title once more than half of the next page shows: 2 +
            // 0.6 = 2.6 rounds to 3, which displays "Page 4".
            val newVisibleChapterPosition =
                (position + positionOffset).roundToInt()
            updateTopBarTitle(newVisibleChapterPosition)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Logged for every selection, locked or not, before any read timing.
            eventLogger.logVisitedChapter(
                chapterViewPager.getChapterIdForElementPosition(position),
                uuid
            )

            // The no-argument Handler uses the calling thread's looper, which is the main thread
            // for pager callbacks.
            val handler = Handler()
            // Captured now and compared after the delay to confirm the user stayed on this page.
            val finalPosition = chapterViewPager.currentItem
            // This holds the activity itself; its application and base contexts are taken from it
            // below.
            val applicationContext = this@BookChapterExplorationActivity
            if (!isBookLocked) {
                // count the chapter as read only if the user stays on it for READ_CHAPTER_TIME ms
                handler.postDelayed({
                    // Both conditions must hold. If the user selects page 3 and swipes to page 4
                    // within 2000 ms, currentItem is 4, not 3, so nothing is recorded. If the
                    // activity was paused meanwhile, the flag is false.
                    if (applicationContext.applicationContext
                            .getSharedPreferences("user_auth_data", Context.MODE_PRIVATE)
                            .getBoolean("CAN_READ_CHAPTER", false) &&
                        finalPosition == chapterViewPager.currentItem
                    ) {
                        val chapterId =
                            chapterViewPager.getChapterIdForElementPosition(position).toLong()
                        BookHabitChapterUtils.setOrUpdateReadDateForChapters(
                            applicationContext.baseContext,
                            applicationContext.bookId,
                            listOf(chapterId)
                        )

                        EventFactory.createEventLogger(applicationContext.applicationContext)
                            .logReadChapter(
                                chapterId.toString(),
                                DeviceUuidFactory(applicationContext.applicationContext).deviceUuid.toString()
                            )

                        // Points are awarded only on the same path that stores the read date and
                        // logs the read event.
                        UserLevelingUtils.addUserPoints(UserLevelingUtils.Points.READ_CHAPTER)
                    }
                }, READ_CHAPTER_TIME.toLong())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setReadChapterIsPossible(true)
    }

    override fun onPause() {
        super.onPause()
        // Turning the flag off makes any delayed read check that fires while the screen is paused
        // do nothing.
        setReadChapterIsPossible(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any book or user data load still running, so no callback touches views after
        // destruction.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    companion object {
        /**
         * Intent extra keys that callers use to pass the book and, optionally, the chapter to
         * open.
         */
        const val EXTRA_BOOK_ID = "EXTRA_BOOK_ID"
        const val EXTRA_CHAPTER_ID = "EXTRA_CHAPTER_ID"
        const val EXTRA_CHAPTER_TITLE = "EXTRA_CHAPTER_TITLE"
    }
}
