/*
 * Fetches a category's books from BooksRepository on the io scheduler and posts them to books on
 * the main thread. A null category posts an empty list at once. A failed fetch is only logged, so
 * books keeps whatever value it had. The subscription is disposed in onCleared.
 */
package com.jalnelin.android.functionalities.book_category_tabs.view_model

import androidx.lifecycle.MutableLiveData
import com.jalnelin.android.base_components.BaseViewModel
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.firestore.models.BookCategory
import com.jalnelin.android.logger.EventLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Books of one explore tab's category, in the category's order.
 */
class BookCategoryTabViewModel : BaseViewModel() {

    val books = MutableLiveData<List<Book>>()
    private val compositeDisposable = CompositeDisposable()

    fun loadBooks(category: BookCategory?) {
        if (category == null) {
            books.value = emptyList()
            return
        }
        // Each id in category.books is looked up in the result. Ids with no fetched book are
        // dropped, and a repeated id yields the same book twice. For example, ids [b, a, c] with
        // fetched [a, b] post [b, a].
        compositeDisposable.add(BooksRepository().getBooks(category.books, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                books.value = category.books.mapNotNull { id -> list.find { it.bookId == id } }
            }, { EventLogger.logErrorMessage(it.message) }))
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
