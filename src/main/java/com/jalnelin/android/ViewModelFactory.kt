/*
 * Builds the app's ViewModels for ViewModelProvider and keeps a process-wide, string-keyed store
 * of ViewModel instances. create tests the requested class against each known type in a fixed
 * order and constructs the first match. Where a constructor needs it, the factory passes the
 * activity or a notification DAO from RepositoryFactory. The store in the companion object is
 * shared by every factory instance and is not used by create.
 */
package com.jalnelin.android

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalnelin.android.activity.audiobooks.AudioBookViewModel
import com.jalnelin.android.activity.audiobooks.AudioBooksListViewModel
import com.jalnelin.android.functionalities.book_category.view_model.BookCategoryViewModel
import com.jalnelin.android.functionalities.book_category_tabs.view_model.BookCategoryTabViewModel
import com.jalnelin.android.functionalities.book_collection.view_model.BookCollectionViewModel
import com.jalnelin.android.functionalities.daily_focus.view_model.AddDailyFocusViewModel
import com.jalnelin.android.functionalities.daily_focus.view_model.DailyFocusViewModel
import com.jalnelin.android.functionalities.main_activity.view_model.MainUserViewModel
import com.jalnelin.android.functionalities.quotes.view_model.QuotesViewModel
import com.jalnelin.android.functionalities.reminder.view_model.ReminderViewModel
import com.jalnelin.android.functionalities.search.view_model.SearchViewModel
import com.jalnelin.android.repository.RepositoryFactory

class ViewModelFactory(private val activity: Activity) : ViewModelProvider.Factory {

    /**
     * isAssignableFrom holds when the listed class equals the requested one or extends it, so a
     * request for a supertype gets the first listed subtype: asking for ViewModel::class.java
     * yields a QuotesViewModel. The cast is unchecked, and a class matching no branch throws
     * IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(QuotesViewModel::class.java) -> QuotesViewModel() as T
            // The DAO is built from the application context rather than the activity itself.
            modelClass.isAssignableFrom(AddDailyFocusViewModel::class.java) -> AddDailyFocusViewModel(
                RepositoryFactory.getNotificationDAO(activity.applicationContext)
            ) as T
            modelClass.isAssignableFrom(DailyFocusViewModel::class.java) -> DailyFocusViewModel() as T
            modelClass.isAssignableFrom(BookCollectionViewModel::class.java) -> BookCollectionViewModel(activity) as T
            modelClass.isAssignableFrom(SearchViewModel::class.java) -> SearchViewModel() as T
            modelClass.isAssignableFrom(ReminderViewModel::class.java) -> ReminderViewModel(
                RepositoryFactory.getNotificationDAO(activity.applicationContext)
            ) as T

            modelClass.isAssignableFrom(BookCategoryViewModel::class.java) -> BookCategoryViewModel(activity) as T
            modelClass.isAssignableFrom(BookCategoryTabViewModel::class.java) -> BookCategoryTabViewModel() as T
            modelClass.isAssignableFrom(MainUserViewModel::class.java) -> MainUserViewModel(activity) as T
            modelClass.isAssignableFrom(AudioBookViewModel::class.java) -> AudioBookViewModel() as T
            modelClass.isAssignableFrom(AudioBooksListViewModel::class.java) -> AudioBooksListViewModel() as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    companion object {
        val hashMapViewModel = hashMapOf<String, ViewModel>()

        /**
         * A duplicate key overwrites the earlier ViewModel; getViewModel returns null for a key
         * never added.
         */
        fun addViewModel(key: String, viewModel: ViewModel) {
            hashMapViewModel[key] = viewModel
        }

        fun getViewModel(key: String): ViewModel? {
            return hashMapViewModel[key]
        }
    }
}
