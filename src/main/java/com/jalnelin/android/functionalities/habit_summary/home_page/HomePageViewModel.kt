/*
 * Loads the home screen's data for the signed-in user and publishes it through three LiveData
 * fields: a daily habit, the most recently read book with its progress, and a list of recommended
 * books. loadUserData is the entry point. It fetches the user's private data, picks the daily
 * habit, then builds the started books, whose ids are left out of the recommendation fetch, so
 * recommendations always come after started books in a chain of Rx calls. Every request runs on
 * the io scheduler and delivers on the main thread, and every subscription goes into one
 * CompositeDisposable that is disposed in onCleared. Failures fall back to the standard daily
 * habit, an empty list or null.
 */
package com.jalnelin.android.functionalities.habit_summary.home_page

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.FirestoreRepository
import com.jalnelin.android.firestore.HabitsRepository
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.firestore.models.UserPrivateData
import com.jalnelin.android.firestore.models.extended_models.BookExtendedWithProgress
import com.jalnelin.android.firestore.models.user_data.BookModel
import com.jalnelin.android.firestore.models.user_data.ChapterModel
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.model.user.UserUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.roundToInt

class HomePageViewModel : ViewModel() {
    private val TAG = "HomePageViewModel"

    /**
     * Holds every subscription made by this class so they all end together when the ViewModel is
     * cleared.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set on the main thread by each daily action request; becomes null when the standard daily
     * action request fails.
     */
    var dailyAction: MutableLiveData<Habit> = MutableLiveData()
    var startedBook: MutableLiveData<BookExtendedWithProgress> = MutableLiveData()
    var mtmBooks: MutableLiveData<List<Book>> = MutableLiveData()


    /**
     * A non-negative number picks a habit by index from the new-user book. Any negative value,
     * such as -1, goes straight to the standard daily action.
     */
    private fun getDailyFocus(dailyActionHabitNumber: Int) {
        if (dailyActionHabitNumber >= 0) {
            getDailyActionForNewUser(dailyActionHabitNumber)
        } else {
            getStandardDailyAction()
        }
    }


    /**
     * Fetches the book with id NEW_USER_BOOK, then the habit at the given index of its habits
     * list. An empty result or an index past the end falls back to getStandardDailyAction, as does
     * an error from either request. For example, index 5 on a book with 5 habits falls back.
     */
    private fun getDailyActionForNewUser(dailyActionHabitNumber: Int) {
        val observable = BooksRepository().getBooks(listOf(NEW_USER_BOOK), false)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribe({ book ->
            if (book.isNotEmpty() && book.first().habits.size > dailyActionHabitNumber) {
                val habitsNumbers = book.first().habits[dailyActionHabitNumber]
                val getHabitObservable =
                    HabitsRepository().getHabitAllData(habitsNumbers).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                val getHabitDisposable = getHabitObservable.subscribe({ habit: Habit ->
                    dailyAction.value = habit

                }, {
                    Log.e(TAG, "Error getHabitAllData:", it)
                    getStandardDailyAction()

                })
                compositeDisposable.add(getHabitDisposable)
            } else getStandardDailyAction()
        }, {
            getStandardDailyAction()
            EventLogger.logErrorMessage(it?.message)
        })
        compositeDisposable.add(disposable)
    }

    /**
     * This is the last fallback for the daily action. On error it posts null rather than keeping
     * an earlier value.
     */
    private fun getStandardDailyAction() {
        val observable = HabitsRepository().getDailyAction().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribe({ it: Habit ->
            dailyAction.value = it
        }, {
            dailyAction.value = null
        })
        compositeDisposable.add(disposable)
    }

    /**
     * Removes each started book id from the fetched recommendation ids, keeps at most the first 9
     * that remain, and loads those books. On error it publishes an empty list instead of keeping
     * the old value.
     */
    private fun getMtmBooks(
        context: Context,
        startedBooks: List<String>
    ) {
        val observable = FirestoreRepository.getMtmBooks(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val disposable = observable.subscribe({ starterBookModels ->

            startedBooks.forEach { bookId ->
                starterBookModels.remove(bookId)

            }
            getMtmBooksById(starterBookModels.take(9))

        }, {
            mtmBooks.value = listOf()
        })
        compositeDisposable.add(disposable)
    }

    /**
     * Passes both the requested id order and the fetched books to sortBooksByIds before
     * publishing. A failed request publishes an empty list.
     */
    private fun getMtmBooksById(books: List<String>) {
        val observable =
            BooksRepository().getBooks(books, false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribe({ mtmBooksData ->
            this.mtmBooks.value =
                BookHabitChapterUtils.sortBooksByIds(
                    bookIds = books,
                    books = mtmBooksData
                )
        }, {
            EventLogger.logErrorMessage(it.message)
            mtmBooks.value = listOf()
        })
        compositeDisposable.add(disposable)
    }

    /**
     * When loadDailyAction is false, the daily habit is left untouched. A null UserPrivateData
     * loads neither the started book nor the recommendations. On error, the standard daily action
     * (if requested) and recommendations with no exclusions are loaded, while startedBook is not
     * set.
     */
    fun loadUserData(context: Context, loadDailyAction: Boolean) {
        val observable =
            UserPrivateRepository.getUserPrivateData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribe({ userData: UserPrivateData? ->
            userData?.let {
                if (loadDailyAction) {
                    val dailyFocus = UserUtils.dailyFocusHabitForUser(it.dailyActivity)
                    getDailyFocus(dailyFocus)
                }
                loadStartedBook(context, it.chapters, it.books, false)
            }

        }, {
            if (loadDailyAction) {
                getStandardDailyAction()
            }
            getMtmBooks(context, listOf())
            Log.e(TAG, "Error loadUserData:", it)
        })
        compositeDisposable.add(disposable)

    }

    /**
     * Rebuilds started-book progress with isReload set to true, so recommendations are refetched
     * only under the condition in loadStartedBook. A null result or an error changes nothing.
     */
    fun reloadBookProgress(context: Context) {
        val observable =
            UserPrivateRepository.getUserPrivateData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribe({ userData: UserPrivateData? ->
            userData?.let {
                loadStartedBook(context, it.chapters, it.books, true)
            }
        }, {
            Log.e("Error setOrUpdateReadDateForChapters: ", "", it)
        })
        compositeDisposable.add(disposable)
    }

    /**
     * Counts read chapters per book and finds the last-read timestamp per book from the chapters
     * map. It fetches only the books that have a count, and builds one BookExtendedWithProgress
     * for each fetched book that also appears in the counts.
     */
    private fun loadStartedBook(
        context: Context,
        chapters: HashMap<String, ChapterModel>,
        books: HashMap<String, BookModel>,
        isReload: Boolean
    ) {
        var startedBookList = mutableListOf<BookExtendedWithProgress>()
        val readChaptersCounts = BookHabitChapterUtils.getCountsReadChapter(chapters)
        val lastReadChapters = BookHabitChapterUtils.getLastReadChapterForBooks(chapters)

        val observable = BooksRepository().getBooks(
            ArrayList(readChaptersCounts.keys), false
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val disposable = observable.subscribe({ bookApi ->
            bookApi.forEach { bookApiModel ->
                val bookId = bookApiModel.bookId
                // Books returned by the repository but missing from the counts are skipped.
                readChaptersCounts[bookId]?.let { readChapters ->
                    var lastReadTimestamp = lastReadChapters[bookId]
                    val bookProgress =
                        calculateBookProgress(readChapters, bookApiModel.chapters.size)
                    var audiobookStarted = false

                    // If the audiobook was played after the last chapter was read, the book is
                    // marked as audio and its sort time becomes the play time. For example, last
                    // read at 100 and played at 250 gives isAudio true and a time of 250.
                    books[bookId]?.audiobook?.let {
                        if (lastReadTimestamp!! < it.lastPlayedAt) {
                            audiobookStarted = true
                            lastReadTimestamp = it.lastPlayedAt
                        }
                    }
                    startedBookList.add(
                        BookExtendedWithProgress(
                            book = bookApiModel,
                            progress = bookProgress,
                            isAudio = audiobookStarted,
                            chapterCount = bookApiModel.chapters.size,
                            lastReadingTime = lastReadTimestamp!!
                        )
                    )
                }
            }
            // Sorted newest first, so index 0 is the book read or played most recently.
            startedBookList =
                startedBookList.sortedByDescending { bookModel -> bookModel.lastReadingTime }
                    .toMutableList()
            // On a reload, recommendations are fetched again only when the most recently read book
            // is among the books currently recommended, so it drops out of that list. If no
            // recommendations or started books are present yet, nothing is refetched here.
            if (isReload) {
                val isBookStarted = mtmBooks.value
                    ?.any { book -> book.bookId == startedBookList.firstOrNull()?.book?.bookId } ?: false
                if (isBookStarted) {
                    // All fetched book ids are passed as exclusions, not only those that made it
                    // into startedBookList.
                    getMtmBooks(context, bookApi.map { it.bookId })
                }
            } else {
                getMtmBooks(context, bookApi.map { it.bookId })
            }

            // Only the most recent started book is published; an empty list publishes null.
            if (startedBookList.size > 0) {
                startedBook.value = startedBookList[0]
            } else {
                startedBook.value = null
            }

        }, {
            // On error, startedBook is cleared and recommendations load with no exclusions.
            Log.e("Error loadStartedBook: ", "", it)
            startedBook.value = null
            getMtmBooks(context, listOf())
        })
        compositeDisposable.add(disposable)
    }

    /**
     * Gives a rounded percentage. For example, 3 of 8 chapters gives 37.5, which rounds to 38.
     */
    private fun calculateBookProgress(readChapter: Int, chapterCount: Int): Int {
        return (readChapter.toDouble() / chapterCount.toDouble() * 100).roundToInt()
    }

    /**
     * Disposing stops pending requests, so no LiveData is set after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    companion object {
        /**
         * Id of the book whose habits are indexed by the daily action number for new users.
         */
        const val NEW_USER_BOOK = "222"
    }

}
