/*
 * Applies the older unlocking limits to habit actions, audiobooks and chapters. Audiobook and
 * chapter checks build two maps with BookHabitChapterUtils.getCountOfUnlockBook, one for a
 * one-month cutoff and one for a one-day cutoff. Outside the cases that skip the gate, a book
 * whose BookModel has unlockedAt set passes. Otherwise access is allowed while the month map is
 * empty, or while it holds fewer than five entries and the day map is empty. A refused request
 * opens the lock-book dialog. Chapter and habit checks run their lookups on the io scheduler and
 * deliver results on the main thread.
 */
package com.jalnelin.android.utils.book

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.models.book.Chapter
import com.jalnelin.android.firestore.models.user_data.BookModel
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.functionalities.user.PurchasePageActivity
import com.jalnelin.android.model.habit.util.HabitUtils
import com.jalnelin.android.model.time.Time
import com.jalnelin.android.utils.PurchaseUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BookUnlockingStrategyOld : BookUnlockingStrategy {
    override fun handleUserCanClickOnAudiobook(
        activity: Activity,
        userBooks: HashMap<String, BookModel>,
        bookId: String,
        isUserPremium: Boolean,
        positiveAction: () -> Unit
    ) {
        val unlockBooksInLastMonth =
            BookHabitChapterUtils.getCountOfUnlockBook(
                Time.oneMonthAgo() / 1000,
                userBooks
            )
        val unlockBooksInLastDay =
            BookHabitChapterUtils.getCountOfUnlockBook(
                Time.yesterday() / 1000,
                userBooks
            )


        // An already unlocked book skips the quota entirely, even when the limits below are
        // reached.
        if (userBooks.containsKey(bookId)) {
            val userBookModel = userBooks[bookId]
            if (userBookModel?.unlockedAt != null) {
                positiveAction()
                return
            }
        }

        // Example: three entries in the month map and none in the day map passes, while three and
        // one, or five and none, falls through to the dialog.
        if (unlockBooksInLastMonth.isEmpty() || (unlockBooksInLastMonth.size < 5 && unlockBooksInLastDay.isEmpty())) {
            positiveAction()
        } else {
            // The dialog lists the day map's book ids when there are any, else the month map's,
            // and its boolean is true exactly when the day map is non-empty.
            val mapBooks = if(unlockBooksInLastDay.isEmpty()) {
                ArrayList<String>(unlockBooksInLastMonth.keys)
            } else {
                ArrayList<String>(unlockBooksInLastDay.keys)
            }

            JalneLinDialogs.showLockBookDialog(
                activity,
                unlockBooksInLastDay.isNotEmpty(),
                mapBooks as ArrayList
            ) {
                // Confirming the dialog sends the user to the purchase page through PurchaseUtils.
                PurchaseUtils.showPurchasePage(activity)
            }
        }
    }

    override fun handleUserCanClickOnRead(
        activity: MainUserActivity,
        chapter: Chapter,
        isChapterRead: Boolean,
        userBooks: HashMap<String, BookModel>,
        bookId: String,
        isUserPremium: Boolean,
        positiveAction: () -> Unit
    ) {
        // Computed once, before the fetch, and read by both subscribe callbacks below.
        val unlockBooksInLastMonth =
            BookHabitChapterUtils.getCountOfUnlockBook(
                Time.oneMonthAgo() / 1000,
                userBooks
            )
        val unlockBooksInLastDay =
            BookHabitChapterUtils.getCountOfUnlockBook(
                Time.yesterday() / 1000,
                userBooks
            )

        // On success only the chapter count is used: the gate applies just to an unread chapter, a
        // non-premium user and a book with more than three chapters.
        BooksRepository().getBook(bookId)
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe({
                if (!isChapterRead && !isUserPremium && it.chapters.size > 3) {
                    var unlockedBook = false
                    if (userBooks.containsKey(bookId)) {
                        val model = userBooks[bookId]
                        if (model?.unlockedAt != null)
                            unlockedBook = true
                    }

                    // This is the negation of the audiobook pass rule, limited to books not yet
                    // unlocked; return@subscribe keeps startExploration from running after the
                    // dialog.
                    if (!unlockedBook && unlockBooksInLastMonth.isNotEmpty() && (unlockBooksInLastMonth.size >= 5 || unlockBooksInLastDay.isNotEmpty())) {
                        val mapBooks = if(unlockBooksInLastDay.isEmpty()) {
                            ArrayList<String>(unlockBooksInLastMonth.keys)
                        } else {
                            ArrayList<String>(unlockBooksInLastDay.keys)
                        }
                        JalneLinDialogs.showLockBookDialog(
                            activity,
                            unlockBooksInLastDay.size > 0,
                            mapBooks as ArrayList
                        ) {
                            PurchaseUtils.showPurchasePage(activity)
                        }
                        return@subscribe
                    }
                }

                // Reached when the gate does not apply or the rule passes.
                activity.startExploration(
                    chapter,
                    bookId as String
                )
            }, {
                // Without the fetched book, the same rule is applied minus the chapter-count
                // condition, and the error is logged after the decision.
                if (!isChapterRead && !isUserPremium) {
                    var unlockedBook = false
                    if (userBooks.containsKey(bookId)) {
                        val model = userBooks[bookId]
                        if (model?.unlockedAt != null)
                            unlockedBook = true
                    }

                    if (unlockedBook) {
                        activity.startExploration(chapter, bookId)
                    } else if (unlockBooksInLastMonth.isEmpty() || (unlockBooksInLastMonth.size < 5 && unlockBooksInLastDay.isEmpty())) {
                        activity.startExploration(chapter, bookId)
                    } else {
                        val mapBooks = if(unlockBooksInLastDay.isEmpty()) {
                            ArrayList<String>(unlockBooksInLastMonth.keys)
                        } else {
                            ArrayList<String>(unlockBooksInLastDay.keys)
                        }

                        JalneLinDialogs.showLockBookDialog(
                            activity,
                            unlockBooksInLastDay.size > 0,
                            mapBooks as ArrayList
                        ) {
                            PurchaseUtils.showPurchasePage(activity)
                        }
                    }
                } else {
                    activity.startExploration(
                        chapter,
                        bookId as String
                    )
                }

                Log.e("Error get books: ", "", it)
            })
    }

    override fun handleUserCanClickOnAction(
        activity: Activity,
        habitId: String,
        userBooks: HashMap<String, BookModel>,
        bookId: String,
        isUserPremium: Boolean,
        positiveAction: () -> Unit
    ) {
        // Availability comes from HabitUtils. A false result opens PurchasePageActivity directly
        // rather than through PurchaseUtils, and a failed lookup shows a not-found toast.
        HabitUtils.isHabitAvailableToUser(habitId)
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe({ isAvailable ->
                if (isAvailable) {
                    positiveAction()
                } else {
                    val intent = Intent(activity, PurchasePageActivity::class.java)
                    activity.startActivity(intent)
                }
            }, {
                HabitUtils.showToastNotFoundAction(activity)
            })
    }
}
