/*
 * Static helpers over a user's private reading data: maps of book, chapter, habit and quote models
 * keyed by string ids. The pure helpers filter, count and order those maps and return new
 * collections without changing their inputs. The writer methods each load the whole private-data
 * object on an io thread and switch to the main thread. There they stamp visits, unlocks or
 * audiobook progress in Unix seconds and save the whole object back. After chapter reads and book
 * unlocks, the writers also call setReloadingInformation so that dependent screens know to
 * refresh.
 */
package com.jalnelin.android.firestore.utils

import android.content.Context
import android.util.Log
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.firestore.models.book.Chapter
import com.jalnelin.android.firestore.models.user_data.AudiobookModel
import com.jalnelin.android.firestore.models.user_data.BookModel
import com.jalnelin.android.firestore.models.user_data.ChapterModel
import com.jalnelin.android.firestore.models.user_data.HabitModel
import com.jalnelin.android.firestore.models.user_data.QuoteModel
import com.jalnelin.android.firestore.tryToLong
import com.jalnelin.android.functionalities.habit_summary.home_page.guide.GuideStep
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.utils.MainUtils
import com.jalnelin.android.utils.UserLevelingUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

class BookHabitChapterUtils {

    companion object {

        /**
         * Ascending by order: orders 2 and 5 give 2 - 5 = -3, so the order-2 chapter comes first.
         */
        class Sort : Comparator<Chapter> {
            override fun compare(o1: Chapter, o2: Chapter): Int {
                return (o1.order - o2.order).toInt()
            }
        }

        // Entries without an order are never treated as smaller than others
        class SortDailyFocusAsc : Comparator<HabitModel> {
            /**
             * Non-null orders sort descending: o1 order 3 and o2 order 7 give 7 - 3 = 4, so the
             * order-7 habit comes first. If only o1 has no order, the result is 1 - 0 = 1; if both
             * lack one, the result is 0.
             */
            override fun compare(o1: HabitModel, o2: HabitModel): Int {
                return if (o1.order == null || o2.order == null)
                    (if (o1.order == null) 1 else 0) - (if (o2.order == null) 1 else 0)
                else
                    (o2.order!! - o1.order!!).toInt()
            }
        }

        /**
         * Sorts descending, higher order first: orders 5 and 2 give 2 - 5 = -3, so 5 precedes 2.
         */
        class SortQuoteAsc : Comparator<QuoteModel> {
            override fun compare(o1: QuoteModel, o2: QuoteModel): Int {
                return (o2.order - o1.order).toInt()
            }
        }

        @JvmStatic
        fun getFavoriteBook(books: HashMap<String, BookModel>): List<Long> {
            // toMap on a list keeps insertion order, so the returned ids run from the most
            // recently favorited book to the oldest.
            return books.toList().filter { it.second.isFavorite }
                .sortedByDescending { it.second.addedToFavoritesAt }
                .toMap().map { it.key.tryToLong() }.toMutableList()
        }

        @JvmStatic
        fun isTodayDailyAction(dailyActionDate : String?) : Boolean{
            // A null date never counts as today.
            if(dailyActionDate == null)
                return false
            // The date is formatted in the device's default time zone, so the stored string must
            // match the yyyy-MM-dd text exactly; a value that also carries a time part never
            // matches.
            val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            return dailyActionDate == currentDate
        }

        @JvmStatic
        fun isAnyFavoriteBook(books: HashMap<String, BookModel>): Boolean {
            // Returns at the first favorite found; an empty map gives false.
            for (book in books){
                if(book.value.isFavorite)
                    return true
            }
            return false
        }

        /**
         * Keeps the newest lastVisit per bookId. For example, two chapters of one book with
         * lastVisit 100 and 250 leave 250 for that book.
         */
        fun getLastReadChapterForBooks(chapters : HashMap<String, ChapterModel>) : HashMap<String, Long>{
            val result = hashMapOf<String, Long>()
            chapters.values.forEach {
                val bookId = it.bookId
                if (result.containsKey(bookId)){
                    if (result[bookId]!! < it.lastVisit)
                        result[bookId] = it.lastVisit
                }
                else result[bookId] = it.lastVisit
            }
            return result
        }

        @JvmStatic
        fun getIdsFromHabitList(objects: List<Habit>): List<String> {
            return objects.map{ it.id }
        }

        /**
         * Returns the keys mapped to true, in HashMap iteration order rather than insertion order.
         */
        @JvmStatic
        fun getAvailableHabitsFromHashMap(habitsWithValues : HashMap<Habit, Boolean>) : List<Habit> {
            val list : MutableList<Habit> = arrayListOf()
            for (habit in habitsWithValues) {
                if (habit.value) // if available
                    list.add(habit.key)
            }
            return list
        }

        @JvmStatic
        fun getCountsReadChapter(chapters : HashMap<String, ChapterModel>) : HashMap<String, Int> {
            // Counts chapter entries per bookId; three chapter entries of the same book give that
            // book a count of 3.
            return chapters.values.map { it.bookId }.groupingBy { it }.eachCountTo(hashMapOf())
        }

        fun getDailyFocusListFromUserHabits(habits : HashMap<String, HabitModel> ) : HashMap<String, HabitModel> {
            // A LinkedHashMap is returned through the HashMap type. Entries without an order are
            // dropped, and sortDailyFocusByOrder does the actual ordering.
            val result = linkedMapOf<String, HabitModel>()
            for (habitModel in habits) {
                if (habitModel.value.order != null)
                    result[habitModel.key] = habitModel.value
            }
            return result
        }

        @JvmStatic
        fun sortByChapterByOrder(unsortMap: Map<String, Chapter>): Map<String, Chapter> {
            val sort = Sort()
            // Entries are copied into a list because a map can't be sorted in place. The list sort
            // is stable, so chapters with equal order keep the input's iteration order.
            val list = LinkedList(unsortMap.entries)
            list.sortWith(Comparator { o1, o2 -> sort.compare(o1.value, o2.value) })
            // The result is rebuilt as a LinkedHashMap so that iterating it follows the sorted
            // order.
            val sortedMap = linkedMapOf<String, Chapter>()
            for (entry in list) {
                sortedMap[entry.key] = entry.value
            }
            return sortedMap
        }

        @JvmStatic
        fun sortDailyFocusByOrder(unsortMap: Map<String, HabitModel>): Map<String, HabitModel> {
            // Gives highest order first, with habits that have no order at the end, as
            // SortDailyFocusAsc defines.
            val sort = SortDailyFocusAsc()
            val list = LinkedList(unsortMap.entries)
            list.sortWith(Comparator { o1, o2 -> sort.compare(o1.value, o2.value) })
            val sortedMap = linkedMapOf<String, HabitModel>()
            for (entry in list) {
                sortedMap[entry.key] = entry.value
            }
            return sortedMap
        }

        /**
         * Returns the matching entries, not a number. A book is kept only when unlockedAt is
         * strictly greater than dataInSecond: with a threshold of 1000, a value of 1000 is
         * excluded and 1001 is included.
         */
        @JvmStatic
        fun getCountOfUnlockBook(dataInSecond : Long, books : HashMap<String, BookModel>) : HashMap<String, BookModel> {
            val result = hashMapOf<String, BookModel>()
            for (book in books) {
                if (book.value.unlockedAt != null)
                    if (book.value.unlockedAt!! > dataInSecond)
                        result[book.key] = book.value
            }
            return result
        }

        @JvmStatic
        fun sortBooksByIds(bookIds: List<String>, books: List<Book>): List<Book> {
            val newList = arrayListOf<Book>()

            // The output follows bookIds order. Ids with no matching book are skipped, and a
            // repeated id or repeated bookId adds the book again. Cost is ids times books.
            bookIds.forEach { id ->
                books.forEach { contextBook ->
                    if (contextBook.bookId == id)
                        newList.add(contextBook)
                }

            }

            return newList
        }

        @JvmStatic
        fun changeListOfSecondToMilliseconds (list : List<Long>) : List<Long> = list.map { chapter -> (chapter * 1000L) }

        @JvmStatic
        fun getChapterIdsForBook(book : Book) : List<Long> {
            // Ids follow the iteration order of the book's chapters map.
            return book.chapters.map{ it.key.tryToLong() }
        }

        @JvmStatic
        fun setOrUpdateReadDateForChapters(context: Context, bookId : String, chapterIds: List<Long>) {
            // The read, edit and save all happen on the one fetched object, so any change made
            // elsewhere between fetch and save is overwritten by this save.
            UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    if (data != null) {
                        val currentTimeStamp = System.currentTimeMillis() / 1000L
                        val chaptersToUpdate = data.chapters

                        // A known chapter only gets its lastVisit moved; an unknown one is created
                        // with the current time in both timestamp arguments.
                        for (chapter in chapterIds) {
                            if (chaptersToUpdate.containsKey(chapter.toString())) {
                                chaptersToUpdate[chapter.toString()]!!.lastVisit = currentTimeStamp
                            } else {
                                chaptersToUpdate[chapter.toString()] = ChapterModel(bookId, currentTimeStamp, currentTimeStamp)
                            }
                        }

                        data.chapters = chaptersToUpdate

                        if (data.books.containsKey(bookId)){
                            val bookModel = data.books[bookId]
                            if (bookModel != null){
                                // An existing unlockedAt is kept, so the first unlock time
                                // survives later reads.
                                if (bookModel.unlockedAt == null){
                                    bookModel.unlockedAt = currentTimeStamp
                                }
                            }
                        }
                        else {
                            // A book not yet in the user data is added with the current timestamp
                            // in its third argument.
                            data.books[bookId] = BookModel(
                                false,
                                null,
                                currentTimeStamp,
                                null
                            )
                        }

                        UserPrivateRepository.saveUserPrivateData(data)
                        // The reload calls run only after a non-null fetch and after save is
                        // called, never on error.
                        setReloadingInformation(context, bookId)
                    }
                }, { e ->
                    Log.e("Error setOrUpdateReadDateForChapters: ", "", e)
                    // Errors go both to Logcat and to EventLogger.
                    EventLogger.logErrorMessage(e.message)
                })
        }

        fun unlockBook(context: Context, bookId: String) {
            // The timestamp is taken when the method is called, not when the data arrives.
            val currentTimeStamp = System.currentTimeMillis() / 1000L
            UserPrivateRepository.getUserPrivateData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    if (data.books.isNotEmpty() && data.books.containsKey(bookId)) {
                        // Unlike the chapter writer, this overwrites any earlier unlockedAt.
                        data.books[bookId]?.unlockedAt = currentTimeStamp
                    } else {
                        data.books[bookId] = BookModel(
                            false,
                            null,
                            currentTimeStamp,
                            null)
                    }
                    UserPrivateRepository.saveUserPrivateData(data)
                    setReloadingInformation(context, bookId)
                }, { t ->
                    EventLogger.logErrorMessage(t.message)
                })
        }

        /**
         * Runs after chapter reads and book unlocks. It asks for the home page and chapter
         * fragment to reload and marks the START_READING guide step complete.
         */
        private fun setReloadingInformation(context : Context, bookId: String) {
            MainUtils.setNeedReloadHomePage(context, bookId)
            MainUtils.setMentoristGuideStepCompleted(context, GuideStep.START_READING, true)
            MainUtils.setNeedReloadChapterFragment(context, true)
        }

        @JvmStatic
        fun setOrUpdateReadDateForHabit(context : Context, habitId : String) {
            UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    if (data != null) {
                        val currentTimeStamp = System.currentTimeMillis() / 1000L
                        val habitsToUpdate = data.habits

                        // A revisit earns HABIT_REVISIT points; a habit seen for the first time is
                        // created and earns HABIT_FIRST_VISIT points. Points are added before the
                        // save is called.
                        if (habitsToUpdate.containsKey(habitId)) {
                            habitsToUpdate[habitId]!!.lastVisit = currentTimeStamp
                            UserLevelingUtils.addUserPoints(UserLevelingUtils.Points.HABIT_REVISIT)
                        }
                        else {
                            // The new habit gets the current time in its second and third
                            // arguments; its other arguments are null.
                            habitsToUpdate[habitId] = HabitModel(
                                null,
                                currentTimeStamp,
                                currentTimeStamp,
                                null,
                                null,
                                null
                            )
                            UserLevelingUtils.addUserPoints(UserLevelingUtils.Points.HABIT_FIRST_VISIT)
                        }

                        data.habits = habitsToUpdate
                        UserPrivateRepository.saveUserPrivateData(data)
                        // Only the actions fragment is asked to reload; setReloadingInformation
                        // isn't called for habits.
                        MainUtils.setNeedReloadActionsFragment(context, true)
                    }
                }, { e ->
                    Log.e("Error setOrUpdateReadDateForHabit: ", "", e)
                })
        }

        /**
         * There are three cases. A known book with an audiobook gets its lastPlayedAt and progress
         * updated. A known book without one gets a new AudiobookModel. An unknown book is added
         * together with a new audiobook. No reload flags are set afterward.
         */
        @JvmStatic
        fun updateAudioPlayerInFirestore(bookId: String, currentProgress: Double) {
            UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userPrivateDataModel ->
                    if (userPrivateDataModel != null) {
                        val currentTimeStamp = System.currentTimeMillis() / 1000L
                        val bookModel = userPrivateDataModel.books[bookId]
                        if (bookModel != null) {
                            var audiobookModel = bookModel.audiobook
                            if (audiobookModel != null) {
                                audiobookModel.let {
                                    audiobookModel.lastPlayedAt = currentTimeStamp
                                    audiobookModel.progress = currentProgress
                                    bookModel.audiobook = audiobookModel
                                }
                            } else {
                                bookModel.audiobook = AudiobookModel(
                                    currentProgress,
                                    currentTimeStamp,
                                    currentTimeStamp
                                )
                                userPrivateDataModel.books[bookId] = bookModel
                            }
                        } else {
                            val audiobookModel = AudiobookModel(
                                currentProgress,
                                currentTimeStamp,
                                currentTimeStamp
                            )

                            userPrivateDataModel.books[bookId] = BookModel(
                                false,
                                null,
                                currentTimeStamp,
                                audiobookModel
                            )
                        }
                        UserPrivateRepository.saveUserPrivateData(userPrivateDataModel)
                    }
                }, { e ->
                    Log.e("Error updateAudioPlayerInFirestore: ", "", e)
                })
        }
    }
}
