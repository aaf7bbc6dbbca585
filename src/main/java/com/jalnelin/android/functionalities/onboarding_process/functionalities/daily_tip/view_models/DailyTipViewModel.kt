/*
 * Picks one habit to show as the daily tip and publishes it, paired with a book title, through
 * dailyAction. loadUserData starts the chain: the user's daily activity becomes a habit index. A
 * non-negative index fetches that habit from a fixed book; anything else falls back to the
 * repository's standard daily action, whose book title is then looked up. Each step queries on the
 * io scheduler, delivers on the main thread and registers its subscription in one
 * CompositeDisposable that onCleared disposes. A failure at any step drops to the next fallback,
 * ending with a null value.
 */
package com.jalnelin.android.functionalities.onboarding_process.functionalities.daily_tip.view_models

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.HabitsRepository
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.firestore.models.extended_models.HabitExtendedWithBookTitle
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.model.user.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DailyTipViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Null means no habit could be found, while a habit with a null title means its book title
     * could not be loaded.
     */
    var dailyAction: MutableLiveData<HabitExtendedWithBookTitle?> = MutableLiveData()

    companion object {
        private const val TAG = "DailyTipViewModel"
    }

//=========================================
// Getters
//=========================================

    fun loadUserData() {
        // A null user record triggers nothing further, so dailyAction keeps whatever value it
        // already had.
        val subscribe = UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userPrivateData ->
                userPrivateData?.let {
                    val dailyActionHabitNumber = UserUtils.dailyFocusHabitForUser(userPrivateData.dailyActivity)
                    getDailyFocus(dailyActionHabitNumber = dailyActionHabitNumber)
                }
            }, { error ->
                getStandardDailyAction()
                Log.e(TAG, "Error loadUserData:", error)
            })
        compositeDisposable.add(subscribe)
    }

    /***
     * dailyActionHabitNumber < 0 -> standard daily action is shown
     * dailyActionHabitNumber >= 0 -> we show next habit in row
     */
    private fun getDailyFocus(dailyActionHabitNumber: Int) {
        // For example, 0 selects the first habit of the fixed book, while -1 goes straight to the
        // standard action.
        if (dailyActionHabitNumber >= 0) {
            getDailyActionForNewUser(dailyActionHabitNumber)
        } else {
            getStandardDailyAction()
        }
    }

    private fun getDailyActionForNewUser(dailyActionHabitNumber: Int) {
        // Only the first returned book is used; an empty result, or an index past its habit list
        // (index 5 with 5 habits), loads the standard action instead.
        val subscribe = BooksRepository().getBooks(listOf("222"), false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ books ->
                if (books.isNotEmpty() && books.first().habits.size > dailyActionHabitNumber) {
                    // The size check above keeps this index in range.
                    val habitId = books.first().habits[dailyActionHabitNumber]
                    // This nested subscription is also added to the composite, so it is disposed
                    // along with the outer ones.
                    val subscribe = HabitsRepository().getHabitAllData(habitId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ habit ->
                            dailyAction.value = HabitExtendedWithBookTitle(
                                habit,
                                "Mentorist Essentials - Personal Growth"
                            )
                        },
                            { error ->
                                Log.e(TAG, "Error getHabitAllData:", error)
                                // A failed habit lookup still yields a tip through the standard
                                // path.
                                getStandardDailyAction()
                            })
                    compositeDisposable.add(subscribe)
                } else getStandardDailyAction()
            }, {
                // This failure is logged through EventLogger rather than Log, after the fallback
                // is started.
                getStandardDailyAction()
                EventLogger.logErrorMessage(it.message)
            })

        compositeDisposable.add(subscribe)
    }

    /**
     * Public, so the standard tip can be requested directly; it is also the shared fallback of the
     * other steps.
     */
    fun getStandardDailyAction() {
        val subscribe = HabitsRepository().getDailyAction()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dailyFocus ->
                dailyFocus?.let {
                    // A found habit still needs its book title before it is published.
                    getBook(dailyFocus)
                } ?: run {
                    // No standard action exists, so the view is told there is nothing to show.
                    dailyAction.value = null
                }
            }, {
                dailyAction.value = null
                EventLogger.logErrorMessage(it.message)
            })

        compositeDisposable.add(subscribe)
    }

    private fun getBook(dailyFocus: Habit) {
        val subscribe = BooksRepository().getBooks(listOf(dailyFocus.bookId), true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ books ->
                dailyAction.value = if (books.isNotEmpty()) {
                    // Only the first book's title is used; an empty result or an error still
                    // publishes the habit, with a null title.
                    HabitExtendedWithBookTitle(dailyFocus, books.first().title)
                } else {
                    HabitExtendedWithBookTitle(dailyFocus, null)
                }
            }, {
                dailyAction.value = HabitExtendedWithBookTitle(dailyFocus, null)
                EventLogger.logErrorMessage(it.message)
            })
        compositeDisposable.add(subscribe)
    }

//=========================================
// Lifecycle
//=========================================

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels pending queries, so no callback writes to dailyAction after the view
        // model is cleared.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }
}
