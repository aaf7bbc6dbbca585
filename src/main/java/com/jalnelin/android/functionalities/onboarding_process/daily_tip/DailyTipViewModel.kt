/*
 * Loads one daily habit, with the title of its book, and publishes it through the dailyAction
 * LiveData. loadUserData starts the chain: the user's private data gives a habit index, and
 * getDailyFocus sends a non-negative index to the fixed-book lookup and any other index to the
 * standard daily action. The standard action then goes through getBook to attach a title. Each
 * query runs on the io scheduler and delivers to the main thread, so LiveData values are set
 * there. Every subscription is kept in compositeDisposable until onCleared disposes them.
 */
package com.jalnelin.android.functionalities.onboarding_process.daily_tip

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.HabitsRepository
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.firestore.models.extended_models.HabitExtended
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.model.user.UserUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DailyTipViewModel : ViewModel() {
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds null when no daily action could be loaded; the habit is paired with a null title when
     * only the book lookup failed.
     */
    var dailyAction: MutableLiveData<HabitExtended?> = MutableLiveData()

    private fun getBook(dailyFocus: Habit) {
        val disposable = BooksRepository().getAllDataFromBooksAsHashMapNotStatic(listOf(dailyFocus.bookId), true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if (result.containsKey(dailyFocus.bookId) && result[dailyFocus.bookId] != null) {
                        // The double-bang is reached only after the condition above has checked
                        // that the map entry is non-null.
                        dailyAction.value = HabitExtended(dailyFocus, result[dailyFocus.bookId]!!.title)
                    } else {
                        dailyAction.value = HabitExtended(dailyFocus, null)
                    }
                }, { error ->
                    dailyAction.value = HabitExtended(dailyFocus, null)
                    EventLogger.logErrorMessage(error.message)
                })

        // The subscription is kept so that onCleared can cancel it if the request is still
        // running.
        compositeDisposable.add(disposable)
    }

    // New users get their daily action from the habits of a fixed book (id 222)
    private fun getDailyActionForNewUser(dailyActionHabitNumber: Int) {
        val disposable = BooksRepository().getAllDataFromBooksAsHashMapNotStatic(listOf(222L), false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if (result.isNotEmpty() && result.containsKey(222L)) {
                        // If book 222 is absent or has no habit at dailyActionHabitNumber, the
                        // standard daily action is used instead.
                        result[222L]!!.let { book ->
                            if (book.habits.size > dailyActionHabitNumber) {
                                // Book habits are stored as ids in string form and converted to
                                // Long for the habit query below.
                                val habitId = book.habits[dailyActionHabitNumber] as String

                                // This second query starts only after the book has loaded, so the
                                // two requests run one after the other.
                                val disposable2 = HabitsRepository.getHabitAllData(habitId.toLong())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        { habit ->
                                            dailyAction.value = HabitExtended(habit, "Mentorist Essentials - Personal Growth")
                                        },{error ->
                                            Log.e(TAG, "Error getHabitAllData:", error)
                                            // A failed habit load falls back to the standard
                                            // action, so the LiveData still receives a value.
                                            getStandardDailyAction()
                                        }
                                    )

                                // The nested subscription is added separately so that it is also
                                // disposed in onCleared.
                                compositeDisposable.add(disposable2)
                            } else {
                                getStandardDailyAction()
                            }
                        }
                    } else {
                        getStandardDailyAction()
                    }
                }, { error ->
                    getStandardDailyAction()
                    EventLogger.logErrorMessage(error?.message)
                })

        compositeDisposable.add(disposable)
    }

    private fun getDailyFocus(dailyActionHabitNumber: Int) {
        // For example, 3 selects the fourth habit of book 222, while -1 goes straight to the
        // standard action.
        if (dailyActionHabitNumber >= 0) {
            getDailyActionForNewUser(dailyActionHabitNumber)
        } else {
            getStandardDailyAction()
        }
    }

    private fun getStandardDailyAction() {
        val disposable = HabitsRepository().getDailyAction()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    result?.let {
                        // A habit was found, so its book title is fetched before any value is
                        // published.
                        getBook(it)
                    } ?: run {
                        // An empty result publishes null rather than leaving an earlier value in
                        // place.
                        dailyAction.value = null
                    }
                }, { error ->
                    dailyAction.value = null
                    EventLogger.logErrorMessage(error.message)
                })

        compositeDisposable.add(disposable)
    }

    fun loadUserData() {
        val disposable = UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    result?.let {
                        // If the user data result is null, nothing is requested and dailyAction
                        // keeps its current value.
                        getDailyFocus(UserUtils.dailyFocusHabitForUser(it.dailyActivity))
                    }
                }, { error ->
                    getStandardDailyAction()
                    Log.e(TAG, "Error loadUserData:", error)
                })

        compositeDisposable.add(disposable)
    }

    companion object {
        private const val TAG = "DailyTipViewModel"
    }
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.apply {
            // Disposing cancels every pending request so that no callback sets dailyAction after
            // the ViewModel is cleared.
            dispose()
            clear()
        }
    }
}
