/*
 * Turns a map of categories into a list of key/category pairs and builds a "Recommended for you"
 * category from the user's chosen categories. generateRecommendedCategory gets interleaved book
 * ids from zipChosenCategoryBookIds and removes duplicates and completed books. If nothing
 * remains, it falls back to the "allBooks" category and then to a fixed id list. It keeps at most
 * ten ids. The object holds no state.
 */
package com.jalnelin.android.model.book

import com.jalnelin.android.firestore.models.BookCategory
import com.jalnelin.android.firestore.models.extended_models.BookCategoryExtended

/** Book category utils functionality */

object BookCategoryUtils {

    @JvmStatic
    fun convertBookCategoryMapToBookCategoryExtendedList(bookCategories: HashMap<String, BookCategory>) :
            List<BookCategoryExtended> {
        // The output order follows HashMap iteration order, which is not defined.
        return bookCategories.map {
            BookCategoryExtended(
                it.key,
                it.value
            )
        }
    }

    private fun deleteDuplicatedBooks(books: List<String>) : MutableList<String> {
        return books.distinct().toMutableList()
    }

    @JvmStatic
    fun generateRecommendedCategory(
        chosenCategories: List<String>,
        bookCategories: HashMap<String, BookCategory>,
        completedBookList: List<String>
    ): BookCategory {
        var bookList = deleteDuplicatedBooks(
            zipChosenCategoryBookIds(
                chosenCategories,
                bookCategories
            )
        )
        // This removes every occurrence of each completed id.
        bookList.removeAll(completedBookList)

        // Falls back to the "allBooks" category; throws if it is missing
        if (bookList.size == 0) {
            bookList = bookCategories["allBooks"]?.books as MutableList<String>
        }
        if (bookList.size == 0) bookList.addAll(listOf("116", "107", "108"))

        // For example, 25 remaining ids are cut to the first 10.
        return BookCategory(bookList.take(10), "", "Recommended for you", emptyList())
    }

    fun zipChosenCategoryBookIds(
        chosenCategories: List<String>,
        bookCategories: HashMap<String, BookCategory>
    ): List<String> {
        val mergedList = ArrayList<String>()

        val books = ArrayList<String>()
        val books2 = ArrayList<String>()
        val books3 = ArrayList<String>()
        // With fewer than three chosen categories, the result is empty. Any categories after the
        // third are ignored.
        if (chosenCategories.size > 2) {
            return mutableListOf<String>().apply {
                val list = bookCategories[chosenCategories[0]]?.books ?: books
                val list2 = bookCategories[chosenCategories[1]]?.books ?: books2
                val list3 = bookCategories[chosenCategories[2]]?.books ?: books3
                // zip stops at the shortest list. For example, lengths 5, 3 and 4 give 3 triples,
                // which add 9 ids in the order a1, b1, c1, a2 and so on. An unknown category gives
                // an empty list, so the result is empty.
                val list4 = list.zip(list2).zip(list3)
                list4.forEach {
                    this.add(it.first.first)
                    this.add(it.first.second)
                    this.add(it.second)
                }
            }
        }
        return mergedList
    }
}
