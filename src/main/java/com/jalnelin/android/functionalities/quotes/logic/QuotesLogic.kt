/*
 * Maps quote color names to color resources and turns the quotes map into a display list. Quotes
 * are first sorted with the quote comparator from BookHabitChapterUtils, then grouped so that each
 * book's quotes sit together. The first quote of every group is flagged true.
 */
package com.jalnelin.android.functionalities.quotes.logic

import com.jalnelin.android.R
import com.jalnelin.android.firestore.models.user_data.QuoteModel
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils
import com.jalnelin.android.functionalities.quotes.QuoteColor
import com.jalnelin.android.functionalities.quotes.models.QuoteBookModel
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedList

object QuotesLogic {

    val DEFAULT_QUOTE_COLOR = QuoteColor.Yellow

    /**
     * QuoteColor.valueOf throws IllegalArgumentException for a name that is not an enum constant,
     * such as "yellow" in lower case.
     */
    fun getQuoteColor(color: String): Int {
        return when (QuoteColor.valueOf(color)) {
            QuoteColor.Yellow -> R.color.quote_yellow_color
            QuoteColor.Green -> R.color.quote_green_color
            QuoteColor.Blue -> R.color.quote_blue_color
            QuoteColor.Red -> R.color.quote_red_color
        }
    }

    fun sortQuotesByCreatedAtTimeAndBook(map: Map<String, QuoteModel>): MutableList<QuoteBookModel> {
        val unsortedMap = sortQuotesByOrder(map)
        val returnList: MutableList<QuoteBookModel> = mutableListOf()
        // Each pass takes the first remaining quote in sorted order, then moves every remaining
        // quote of the same book behind it. For example, sorted A(book1), B(book2), C(book1) gives
        // A true, C false, B true.
        while (unsortedMap.isNotEmpty()) {
            val firstIn = unsortedMap.entries.iterator().next()
            unsortedMap.remove(firstIn.key)
            returnList.add(QuoteBookModel(firstIn.key, firstIn.value, true))
            val others = mutableMapOf<String, QuoteModel>()
            unsortedMap.forEach {
                if (it.value.bookId == firstIn.value.bookId) {
                    others[it.key] = it.value
                }
            }
            others.forEach {
                returnList.add(QuoteBookModel(it.key, it.value, false))
                unsortedMap.remove(it.key)
            }
        }
        return returnList
    }

    private fun sortQuotesByOrder(unsortedMap: Map<String, QuoteModel>): MutableMap<String, QuoteModel> {
        val cmp = BookHabitChapterUtils.Companion.SortQuoteAsc()
        val ascOrder = true

        // Collections.sort is stable, so entries that the comparator ties keep the map's iteration
        // order.
        val priorityQueue: List<Map.Entry<String, QuoteModel>> = LinkedList(unsortedMap.entries)

        Collections.sort(priorityQueue) { o1: Map.Entry<String, QuoteModel>,
                                          o2: Map.Entry<String, QuoteModel> ->
            if (ascOrder)
                cmp.compare(o1.value, o2.value)
            else
                cmp.compare(o2.value, o1.value)
        }

        // Copy into a LinkedHashMap to keep the sorted order
        val sortedMap: MutableMap<String, QuoteModel> = LinkedHashMap()
        for (entry in priorityQueue) {
            sortedMap[entry.key] = entry.value
        }

        return sortedMap
    }

}
