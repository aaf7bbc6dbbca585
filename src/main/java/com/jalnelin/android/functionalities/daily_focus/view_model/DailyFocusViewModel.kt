/*
 * Loads a daily action habit and the user's ordered daily focus list, and publishes both through
 * LiveData. Every load runs on the RxJava io scheduler and delivers on the main thread, so results
 * can be assigned to LiveData values directly. Each subscription goes into one shared
 * CompositeDisposable, which is released in onCleared. The daily action runs from loadUserData
 * through getDailyFocus to either a per-user habit or getStandardDailyAction, and errors along
 * that chain fall back to the standard action. The list is built by loadDailyFocusList or
 * deleteDailyFocus, which both end in updateDailyFocusList to fetch the habits and sort them.
 */
package com.jalnelin.android.functionalities.daily_focus.view_model

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.jalnelin.android.base_components.BaseViewModel
import com.jalnelin.android.database.operations.RoomDAOFactory
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.HabitsRepository
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.firestore.models.UserPrivateData
import com.jalnelin.android.firestore.models.user_data.HabitModel
import com.jalnelin.android.firestore.tryToLong
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils
import com.jalnelin.android.functionalities.daily_focus.functions.DailyFocusFunctions
import com.jalnelin.android.functionalities.daily_focus.models.DailyFocusModel
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.model.user.UserUtils
import com.jalnelin.android.repository.RepositoryFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DailyFocusViewModel : BaseViewModel() {

    /**
     * Holds every subscription made here so that onCleared can cancel any still in flight.
     */
    private val compositeDisposable = CompositeDisposable()

    var dailyActionHabit: Habit? = null
    /**
     * Set to 1 once dailyActionHabit holds a loaded habit, and to 0 only when the standard daily
     * action fails to load.
     */
    var statusDailyAction = MutableLiveData<Int>()
    var dailyFocusList = MutableLiveData<MutableList<DailyFocusModel>>()

    fun loadUserData() {
        val single: Observable<UserPrivateData> = UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = single.subscribe(
                { userModelPrivate ->

                    val dailyActionHabitNumber = UserUtils.dailyFocusHabitForUser(userModelPrivate.dailyActivity)
                    // The index from UserUtils decides the branch in getDailyFocus.
                    getDailyFocus(dailyActionHabitNumber)
                },

                { throwable ->
                    getStandardDailyAction()
                    // If the user data can't be read, the standard action is still requested, so
                    // the screen can show something.
                    EventLogger.logErrorMessage(throwable.message)
                }
        )
        compositeDisposable.add(disposable)
    }

    private fun getDailyFocus(dailyActionHabitNumber: Int) {
        // A negative index means no per-user habit applies, so the standard action is used.
        if (dailyActionHabitNumber >= 0)
            getDailyActionForNewUser(dailyActionHabitNumber)
        else
            getStandardDailyAction()
    }

    private fun getDailyActionForNewUser(dailyActionHabitNumber: Int) {
        // Per-user daily actions are taken from the habit list of this fixed book id.
        val single: Observable<Book> = BooksRepository().getBook("222")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = single.subscribe({ book ->
            // book exists, get the habit
            if (book.habits.size > dailyActionHabitNumber) {
                val currentHabitPath = book.habits[dailyActionHabitNumber]
                // Nested fetch: the book only gives the path of the habit, so a second request
                // loads the full habit data.
                val single2: Observable<Habit> = HabitsRepository().getHabitAllData(currentHabitPath)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

                val disposable2 = single2.subscribe({ habit ->
                    // success getting the daily action
                    dailyActionHabit = habit
                    statusDailyAction.value = 1
                },
                        { e ->
                            EventLogger.logErrorMessage(e.message)
                            getStandardDailyAction()
                        }
                )
                // The inner subscription is registered separately, because disposing the outer one
                // does not reach it.
                compositeDisposable.add(disposable2)
            }
            // the book has no habit at that position
            else {
                getStandardDailyAction()
            }
        },
                { e ->
                    EventLogger.logErrorMessage(e.message)
                    getStandardDailyAction()
                }
        )
        compositeDisposable.add(disposable)

    }

    fun getStandardDailyAction() {
        val single: Observable<Habit> = HabitsRepository().getDailyAction()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = single.subscribe(
                { habit ->
                    // success getting the daily action
                    dailyActionHabit = habit
                    statusDailyAction.value = 1
                },
                { e ->
                    EventLogger.logErrorMessage(e.message)
                    // fail getting the daily action
                    statusDailyAction.value = 0
                    // Cleared on failure, so observers that see status 0 never read a stale habit
                    // from an earlier success.
                    dailyActionHabit = null
                }
        )
        compositeDisposable.add(disposable)
    }

    fun reloadDailyFocusList() {
        loadDailyFocusList()
    }

    private fun loadDailyFocusList() {
        val single: Observable<UserPrivateData> = UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = single.subscribe(
                { userModelPrivate ->
                    // get the habit list and the order
                    val habitIdsWithOrder = BookHabitChapterUtils.getDailyFocusListFromUserHabits(userModelPrivate.habits)


                    // get the data for all the habits
                    if (habitIdsWithOrder.isNotEmpty())
                        // Only non-empty maps are fetched. An empty result publishes an empty list
                        // at once, so observers still get a value.
                        updateDailyFocusList(habitIdsWithOrder)
                    else
                        dailyFocusList.value = mutableListOf()
                },
                { throwable ->
                    EventLogger.logErrorMessage(throwable.message)
                }
        )

        compositeDisposable.add(disposable)
    }

    private fun updateDailyFocusList(habitsWithOrder: HashMap<String, HabitModel>) {
        // Fetches all habits named by the map keys in one request.
        val single: Observable<List<Habit>> = HabitsRepository()
                .getHabits(habitsWithOrder.keys.toList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = single.subscribe(
                { listHabits ->
                    // habits keyed by id, keeping the received order
                    val mapHabits = listHabits.associateBy { it.id } as HashMap<String, Habit?>

                    // The map from the user data supplies the order, and mapHabits supplies the
                    // habit contents. Combining them gives the final list.
                    val sortedList = DailyFocusFunctions.sortDailyFocusByOrderAndBook(habitsWithOrder, mapHabits)
                    dailyFocusList.value = sortedList
                },
                { throwable ->
                    EventLogger.logErrorMessage(throwable.message)
                }
        )

        compositeDisposable.add(disposable)
    }

    fun deleteDailyFocus(context: Context, dailyFocusId: String, listEmpty: Boolean) {
        val single: Observable<UserPrivateData> = UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val disposable = single.subscribe(
                { userModelPrivate ->
                    // get the habit list and the order
                    val habits = userModelPrivate.habits

                    if (habits.isNotEmpty()) {
                        // Clearing the order removes this habit from the daily focus list but
                        // keeps its entry in the user's habits. An id that isn't present changes
                        // nothing.
                        habits[dailyFocusId]?.order = null
                        val newDailyFocusList = BookHabitChapterUtils.getDailyFocusListFromUserHabits(habits)
                        // The list is recomputed from the changed map and published once the fetch
                        // completes, which may happen after the save and the delete below.
                        updateDailyFocusList(newDailyFocusList)

                        UserPrivateRepository.saveUserPrivateData(userModelPrivate)
                        val notificationsId = listOf(dailyFocusId.tryToLong())
                        val notificationOps = RoomDAOFactory.getNotificationOperations(RepositoryFactory.getNotificationDAO(context))
                        // Local notifications tied to this habit are removed from the Room table,
                        // using the id converted by tryToLong.
                        notificationOps.deleteByHabitId(notificationsId)
                    }

                    // This assignment is immediate, but the asynchronous updateDailyFocusList
                    // above can still overwrite it when its fetch completes.
                    if (listEmpty)
                        dailyFocusList.value = mutableListOf()

                },
                { throwable ->
                    EventLogger.logErrorMessage(throwable.message)
                }
        )

        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels all pending subscriptions, so no callback writes LiveData after the
        // ViewModel is cleared.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

}
