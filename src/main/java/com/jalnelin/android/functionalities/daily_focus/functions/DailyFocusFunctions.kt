/*
 * Turns the stored habit models and a lookup of habit data into the rows shown in the daily-focus
 * list. The models are first ordered by their stored order, and habits with no data in the lookup
 * are dropped. The rest are then grouped by book, and only the first row of each book is flagged
 * to show the book title.
 */
package com.jalnelin.android.functionalities.daily_focus.functions

import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.firestore.models.user_data.HabitModel
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils
import com.jalnelin.android.functionalities.daily_focus.models.DailyFocusModel

object DailyFocusFunctions {

    fun sortDailyFocusByOrderAndBook(
        habitsModel: HashMap<String, HabitModel>,
        habits: HashMap<String, Habit?>
    ): MutableList<DailyFocusModel> {
        val sortedHabitsModel = BookHabitChapterUtils.sortDailyFocusByOrder(habitsModel)
        // toMap keeps the insertion order of the sorted pairs, and the keys are unique because
        // they come from a map.
        val sortedDailyFocusPairs =
            sortedHabitsModel.map { it.key to habits[it.key] }.toMap().toMutableMap()

        val filteredPairs = mutableMapOf<String, Habit>()
        // Ids that are missing from habits, or that map to null, are left out here, so they never
        // become rows.
        sortedDailyFocusPairs.forEach {
            if (it.value != null) filteredPairs[it.key] = it.value!!
        }
        return sortDailyFocusByBook(filteredPairs)
    }

    private fun sortDailyFocusByBook(habitToDailyFocus: Map<String, Habit>): MutableList<DailyFocusModel> {
        // groupBy keeps each book in the order it first appears and keeps the habits in order
        // within each book. For example, A (book 1), B (book 2), C (book 1) becomes A, C, B.
        val dailyFocusModelList =
            habitToDailyFocus.map { habit ->
                DailyFocusModel(
                    habit.value.id,
                    habit.value.title,
                    habit.value.bookId
                )
            }.groupBy { dailyFocusModel -> dailyFocusModel.bookId }.values.toList()

        // Only the first habit of each book shows the book title
        dailyFocusModelList.forEach { it.first().showBookTitle = true }
        // Each group holds at least one habit, so first() above always has an element.
        return dailyFocusModelList.flatten().toMutableList()
    }
}
