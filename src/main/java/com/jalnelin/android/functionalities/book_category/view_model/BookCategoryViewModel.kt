/*
 * Resolves a category key into a BookCategoryExtended held in category, and signals readiness by
 * setting status to 1. getBookCategory first loads the app configuration, then getCategory picks a
 * source by key: "recommended_category", "completed" and "favorite" are built from the user's
 * private data (two of them also fetch books), and any other key is looked up in the
 * configuration's bookCategories map. Callbacks run on the main thread, so observers of status can
 * read category directly. Every subscription is added to compositeDisposable, which onCleared
 * disposes.
 */
package com.jalnelin.android.functionalities.book_category.view_model

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalnelin.android.R
import com.jalnelin.android.base_components.BaseViewModel
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.FirestoreRepository
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.BookCategory
import com.jalnelin.android.firestore.models.extended_models.BookCategoryExtended
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.utils.BookCategoryUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BookCategoryViewModel(val activity: Activity) : BaseViewModel() {

    /**
     * Only ever set to 1 in this class, on success and error paths alike, so it means "category
     * has been assigned", not that loading succeeded.
     */
    var status = MutableLiveData<Int>()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Null until getCategory assigns the first result; writable only from inside this class.
     */
    var category: BookCategoryExtended? = null
        private set

    fun getBookCategory(category: String) {
        compositeDisposable.add(FirestoreRepository.getAppConfiguration(activity as Context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onAppConfigurationReceived ->
                    getCategory(category, onAppConfigurationReceived.bookCategories)
                }, { throwable ->
                    EventLogger.logErrorMessage(throwable.message)
                    // On configuration failure the screen is left through back navigation, and
                    // neither category nor status is set.
                    activity.onBackPressed()
                }))
    }

    private fun getCategory(key: String, bookCategories: HashMap<String, BookCategory>) {
        when (key) {
            "recommended_category" -> {
                compositeDisposable.add(UserPrivateRepository.getUserPrivateData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ userPrivateData ->
                            val completedBookList = ArrayList<String>()
                            // The counts map is keyed by book id, and its keys are the only books
                            // fetched next, so a book with no read chapter never appears in
                            // bookList.
                            val countsReadChapters = BookHabitChapterUtils.getCountsReadChapter(userPrivateData.chapters)
                            compositeDisposable.add(BooksRepository().getBooks(ArrayList(countsReadChapters.keys)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ bookList ->
                                        // A book is completed when every one of its chapters has been read
                                        for (book in bookList) {
                                            val countChapteroData = book.chapters.size
                                            val countChapter = countsReadChapters[book.bookId]
                                            if (countChapter != null) {
                                                // A book counts as completed only on an exact match,
                                                // e.g. 5 chapters in the book and 5 read gives
                                                // completion, while 3 read does not; books without a
                                                // count entry are skipped.
                                                if (countChapteroData == countChapter) {
                                                    completedBookList.add(book.bookId)
                                                }
                                            }
                                        }
                                        // The recommended category is told which books are
                                        // completed, together with the categories the user chose.
                                        category = loadRecommendedForYouCategory(completedBookList, userPrivateData.chosenCategories, bookCategories)
                                        status.value = 1
                                    }, { exception ->
                                        category = loadRecommendedForYouCategory(completedBookList, userPrivateData.chosenCategories, bookCategories)
                                        // A failed book fetch still builds a category from
                                        // completedBookList as it stands at that moment, so status
                                        // is still raised and the observer is not left waiting.
                                        status.value = 1
                                        Log.e("Error get recommendedCategory: ", "", exception)
                                    }))
                        }, { exception ->
                            category = loadRecommendedForYouCategory(emptyList(), emptyList(), bookCategories)
                            // Without user data, the recommendation is built with no completed
                            // books and no chosen categories, relying only on bookCategories.
                            status.value = 1
                            Log.e("Error recommendedCategory: ", "", exception)
                        }))
            }
            "completed" -> {
                // Uses the same completion count as the recommended branch, but the resulting list
                // of book ids becomes the category's content itself.
                compositeDisposable.add(UserPrivateRepository.getUserPrivateData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ userPrivateData ->
                            val completedBookList = ArrayList<String>()
                            val countsReadChapters = BookHabitChapterUtils.getCountsReadChapter(userPrivateData.chapters)
                            compositeDisposable.add(BooksRepository().getBooks(ArrayList(countsReadChapters.keys)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ bookList ->
                                        for (book in bookList) {
                                            val countChapteroData = book.chapters.size
                                            val countChapter = countsReadChapters[book.bookId]
                                            if (countChapter != null) {
                                                if (countChapteroData == countChapter) {
                                                    completedBookList.add(book.bookId)
                                                }
                                            }
                                        }
                                        category = loadCompletedBooksCategory(completedBookList)
                                        status.value = 1
                                    }, { exception ->
                                        category = loadCompletedBooksCategory(completedBookList)
                                        status.value = 1
                                        Log.e("Error get completedCategory: ", "", exception)
                                    }))
                        }, { exception ->
                            category = loadCompletedBooksCategory(emptyList())
                            status.value = 1
                            Log.e("Error completedCategory: ", "", exception)
                        }))
            }
            "favorite" -> {
                compositeDisposable.add(UserPrivateRepository.getUserPrivateData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ userPrivateData ->
                            val favoriteBooks = BookHabitChapterUtils.getFavoriteBook(userPrivateData.books).map { favoriteBook ->
                                favoriteBook.toString()
                            }
                            category = loadFavoriteBooksCategory(favoriteBooks)
                            status.value = 1
                        }, { exception ->
                            category = loadFavoriteBooksCategory(emptyList())
                            status.value = 1
                            Log.e("Error favoriteCategory: ", "", exception)
                        }))
            }
            else -> {
                // Any key other than the three special ones must be present in bookCategories; the
                // not-null assertion on the next line throws otherwise.
                val category = bookCategories[key]
                // The configured category is wrapped unchanged, keeping the requested key as its
                // identifier.
                this.category = BookCategoryExtended(key, category!!)
                status.value = 1
            }
        }
    }

    internal fun loadRecommendedForYouCategory(completedBookList: List<String>, chosenCategories: List<String>, bookCategories: HashMap<String, BookCategory>): BookCategoryExtended {
        // The selection of books is left entirely to BookCategoryUtils; this method only adds the
        // fixed "recommended_category" key, matching the key dispatched on in getCategory.
        val category = BookCategoryUtils.generateRecommendedCategory(chosenCategories,
                bookCategories, completedBookList)
        return BookCategoryExtended("recommended_category", category)
    }

    internal fun loadCompletedBooksCategory(completedBookList: List<String>): BookCategoryExtended {
        // The given book ids fill the first argument and the localized title comes from a string
        // resource; the remaining arguments are left as an empty string and an empty list.
        val category = BookCategory(completedBookList, "",
                activity.getString(R.string.completed_books), emptyList())
        return BookCategoryExtended("completed", category)
    }

    private fun loadFavoriteBooksCategory(favoriteBooks: List<String>): BookCategoryExtended {
        // Built like the completed category, with the want_to_read title and the "favorite" key.
        val category = BookCategory(favoriteBooks, "",
                activity.getString(R.string.want_to_read), emptyList())
        return BookCategoryExtended("favorite", category)
    }


    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any pending Firestore subscriptions, so no callback runs against the
        // activity or status after the view model is cleared.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }
}
