/*
 * Loads one book by id and then works out its unlocking status for the current user, reporting
 * progress through statusBook. readBook fetches the book and, on success, chains into
 * getBookStatus. That method combines the user's private data with the premium flag before setting
 * bookUnlockingStatus. Both subscriptions are collected in one CompositeDisposable, which is
 * disposed when the ViewModel is cleared.
 */
package com.jalnelin.android.functionalities.books_selection.view_models

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.model.user.NewUserUtils
import com.jalnelin.android.utils.book.BookUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BookDetailsViewModel : ViewModel() {
    var book: Book? = null
    private val compositeDisposable = CompositeDisposable()

    /**
     * Starts at 0. It is set to 0 when the book cannot be loaded, and to 1 once the status lookup
     * finishes, even if that lookup fails.
     */
    var statusBook: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Defaults to UNLOCKED, so it reads as unlocked until getBookStatus replaces it.
     */
    var bookUnlockingStatus: BookUtils.BookStatus = BookUtils.BookStatus.UNLOCKED
    var bookId: String = String()

    fun readBook(
        context: Context,
        bookId: String
    ) {
        // Stored before the fetch because getBookStatus reads this field instead of taking the id
        // as a parameter.
        this.bookId = bookId
        val disposable = BooksRepository().getBooks(listOf(bookId), false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ booksList ->
                if (booksList != null && booksList.isNotEmpty()) {
                    // Only the first result is kept, and any further entries in the list are
                    // ignored.
                    book = booksList.first()
                    getBookStatus()
                } else {
                    statusBook.value = 0
                }
            }, { error ->
                Log.e("Error get readBook: ", "", error)
                statusBook.value = 0
            })
        compositeDisposable.add(disposable)
    }

    private fun getBookStatus() {

        val singleUser = UserPrivateRepository.getUserPrivateData()
        val singleUserPremium = NewUserUtils.isUserPremium()

        // zipWith waits for both Singles and emits them as one pair. If either one fails, the
        // error branch runs instead.
        val disposable = singleUser.zipWith(singleUserPremium, { user, isPremium -> Pair(user, isPremium) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair ->
                val user = pair.first
                val isPremium = pair.second
                if (user != null) {
                    val accountLogic = BookUtils.getBookLogic(user.createdAtTimestamp)
                    // Accounts on the old unlocking logic see every book as unlocked
                    bookUnlockingStatus = if (
                        accountLogic == BookUtils.BookLogic.OLD
                    ) {
                        BookUtils.BookStatus.UNLOCKED
                    } else {
                        BookUtils.getBookStatus(bookId, user.books, isPremium)
                    }
                    statusBook.value = 1
                }
            }, { error ->
                Log.e("Error get getBookStatus: ", "", error)
                statusBook.value = 1
            })
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }
}
