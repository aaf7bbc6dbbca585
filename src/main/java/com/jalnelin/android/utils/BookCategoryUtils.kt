/*
 * Builds a "Recommended for you" book category from the user's chosen categories and completed
 * books, and turns category maps into extended-model lists. Ids from the first three chosen
 * categories are interleaved, then duplicates and completed books are dropped. If nothing is left,
 * it falls back to the allBooks category and then to a fixed id list, and the result is capped at
 * ten.
 */
package com.jalnelin.android.utils

import com.jalnelin.android.firestore.models.BookCategory
import com.jalnelin.android.firestore.models.extended_models.BookCategoryExtended
import kotlin.jvm.JvmStatic

object BookCategoryUtils {
    @JvmStatic
    fun generateRecommendedCategory(
        chosenCategories: List<String>,
        bookCategories: HashMap<String, BookCategory>,
        completedBookList: List<String>
    ): BookCategory {
        var zippedIds = zipChosenCategoryBookIds(
            chosenCategories,
            bookCategories
        )
        zippedIds = deleteDuplicatedBooks(zippedIds)

        var uncompletedBooks = zippedIds.toMutableList().apply {
            removeAll(completedBookList)
        }

        // Reached when every interleaved id is completed or none were produced. The allBooks ids
        // used here are not filtered against completed books.
        if (uncompletedBooks.size == 0) {
            uncompletedBooks = bookCategories["allBooks"]?.books.orEmpty().toMutableList()
        }

        if (uncompletedBooks.size == 0) {
            uncompletedBooks.addAll(listOf("116", "107", "108"))
        }

        // take(10) keeps at most the first ten ids in their current order.
        return BookCategory(uncompletedBooks.take(10), "", "Recommended for you", emptyList())
    }

    private fun deleteDuplicatedBooks(books: List<String>) =
        books.distinct().toMutableList()

    fun zipChosenCategoryBookIds(
        chosenCategories: List<String>,
        bookCategories: HashMap<String, BookCategory>
    ): List<String> {
        val result = mutableListOf<String>()
        // Needs more than two chosen categories, otherwise the result is empty. Only the first
        // three are read.
        if (chosenCategories.size > 2) {
            val customIds = bookCategories[chosenCategories[0]]?.books.orEmpty()
            val telehealthIds = bookCategories[chosenCategories[1]]?.books.orEmpty()
            val productivityIds = bookCategories[chosenCategories[2]]?.books.orEmpty()
            // zip stops at the shortest list, so lists of 4, 2 and 5 ids give 2 rounds and 6 ids,
            // ordered first, second, third category each round.
            customIds.zip(telehealthIds).zip(productivityIds).forEach {
                result.add(it.first.first)
                result.add(it.first.second)
                result.add(it.second)
            }
        }
        return result
    }

    @JvmStatic
    fun convertBookCategoryMapToBookCategoryExtendedList(bookCategories: HashMap<String, BookCategory>): List<BookCategoryExtended> {
        // Each map entry becomes one extended item pairing the key as id with its category.
        return bookCategories.map { (id, category) ->
            BookCategoryExtended(id, category)
        }
    }
}
