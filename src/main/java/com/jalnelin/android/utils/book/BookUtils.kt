/*
 * Helpers for books: opening the book details screen, filling a title-and-cover view from the
 * repository, splitting titles at a colon, and deciding whether a user may open a given book. A
 * book's status comes from the user's book map. Entries with unlockedAt set, minus the hard-coded
 * free ids, count as the paid books the user has unlocked. Whether that count is zero decides
 * between offering an unlock and locking the book. getBookLogic picks between the two rule sets by
 * the account's creation time.
 */
package com.jalnelin.android.utils.book

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.models.user_data.BookModel
import com.jalnelin.android.functionalities.books_selection.BookDetailsFragment
import com.jalnelin.android.logger.EventLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.HashMap

class BookUtils {
    companion object {
        const val MENTORIST_BOOK_ID = "222"

        /**
         * view is the id of the container whose fragment is replaced. The book id travels in the
         * fragment arguments under "extra.book.id", and the transaction goes on the back stack so
         * Back returns to the previous screen.
         */
        fun showBook(activity: AbstractJalneLinActivity, bookId: String, view: Int) {
            val bundle = Bundle()
            bundle.putString("extra.book.id", bookId)
            val detailsActivity = BookDetailsFragment.newInstance()
            detailsActivity.arguments = bundle
            val fm = activity.supportFragmentManager
            val ft = fm.beginTransaction()
            ft.replace(view, detailsActivity, null)
            ft.addToBackStack(null)
            ft.commit()
        }

        /**
         * Fetches on the io scheduler and touches views only on the main thread. The layout is
         * made visible only once a book arrives and is hidden on error, so no half-filled card is
         * left showing.
         */
        fun setBookTitleView(activity: Activity, bookId: String, bookCover: ImageView, bookTitle: TextView, bookLayout: ConstraintLayout) {
            BooksRepository().getBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ book ->
                    bookLayout.visibility = View.VISIBLE
                    bookTitle.text = getBookShortTitle(book.title)
                    loadBookCover(activity, bookCover, book.fullCoverUrl)
                }, { e ->
                    EventLogger.logErrorMessage(e.message)
                    bookLayout.visibility = View.GONE
                })
        }

        /**
         * Keeps the text before the first colon, so "Title: Sub" gives "Title". A title without a
         * colon comes back whole, because split always returns at least one element.
         */
        fun getBookShortTitle(bookTitle: String) = try {
            bookTitle.split(":".toRegex()).toTypedArray()[0]
        } catch (e: Exception) {
            bookTitle
        }

        /**
         * Returns everything after the first separator, trying ": " first so the leading space is
         * dropped. "A: B: C" gives "B: C" because limit 2 keeps later colons, "A:B" gives "B", and
         * "A" gives an empty string.
         */
        fun getBookExtendedTitle(bookTitle: String) = when {
            bookTitle.contains(": ") -> {
                val ar = bookTitle.split(": ".toRegex(), limit = 2).toTypedArray()
                if (ar.size >= 2) ar[1] else ""
            }
            else -> {
                val ar = bookTitle.split(":".toRegex(), limit = 2).toTypedArray()
                if (ar.size >= 2) ar[1] else ""
            }
        }

        // Users created before June 1, 2022 keep the old book logic
        fun getBookLogic(userCreatedAtTimestamp: Double) = when {
            // The timestamp is treated as seconds since the epoch, with any fraction dropped by
            // toLong. The cutoff starts from the current Calendar with only year, month and day
            // overwritten, and its milliseconds are divided by 1000 to match.
            userCreatedAtTimestamp.toLong() < with(Calendar.getInstance()) {
                set(2022, Calendar.JUNE, 1)
                time.time / 1000
            } -> BookLogic.OLD
            else -> BookLogic.ONE_FREE_BOOK
        }

        /**
         * Checks run in order, and the first match wins. Take a non-premium user whose map has
         * unlockedAt only on "254": the unlocked paid list is empty, so "254" is UNLOCKED as free
         * and any other book is READY_TO_UNLOCK. Once one paid book has unlockedAt, that book is
         * UNLOCKED and every other paid book is LOCKED.
         */
        fun getBookStatus(bookId: String, userBooks: HashMap<String, BookModel>, isUserPremium: Boolean): BookStatus {
            val unlockedBookList = getUnlockedBookList(userBooks)
            return when {
                // Free book
                isBookFree(bookId) -> BookStatus.UNLOCKED
                // Paid and unlocked book
                isBookUnlocked(bookId, unlockedBookList) -> BookStatus.UNLOCKED
                // Premium user
                isUserPremium -> BookStatus.UNLOCKED
                // If user hasn't unlocked any paid book yet -> ready to unlock
                unlockedBookList.isEmpty() -> BookStatus.READY_TO_UNLOCK
                else -> BookStatus.LOCKED
            }
        }

        fun isBookLocked(bookId: String, userBooks: HashMap<String, BookModel>, isUserPremium: Boolean) = getBookStatus(bookId, userBooks, isUserPremium) == BookStatus.LOCKED && !isUserPremium

        private fun getFreeBookList() =
            listOf(
                "222",
                "254"
            )

        private fun isBookFree(bookId: String) = getFreeBookList().contains(bookId)

        private fun isBookUnlocked(bookId: String, unlockedBook: List<String>) = unlockedBook.contains(bookId)

        /**
         * Free ids are filtered out, so an unlockedAt on a free book never makes this list
         * non-empty and never turns READY_TO_UNLOCK into LOCKED.
         */
        private fun getUnlockedBookList(userBooks: HashMap<String, BookModel>): List<String> {
            return userBooks
                .filter {
                    (it.value.unlockedAt != null && !getFreeBookList().contains(it.key))
                }
                .map {
                    it.key
                }
                .toList()
        }

        private fun loadBookCover(activity: Activity, bookCover: ImageView, coverUrl: String) {
            val glideRequest = Glide
                .with(activity)
                .load(coverUrl)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )

            // Glide's into() must be called on the main thread, so the request is built here and
            // attached through a post to the activity's main looper.
            Handler(activity.mainLooper).post { glideRequest.into(bookCover) }
        }
    }

    enum class BookStatus {
        LOCKED, UNLOCKED, READY_TO_UNLOCK
    }

    enum class BookLogic {
        OLD, ONE_FREE_BOOK
    }
}
