/*
 * Builds the display label naming the book a quote comes from, by inserting the book's title into
 * the quote_book_name string resource.
 */
package com.jalnelin.android.activity.quotes

import android.content.Context

import com.jalnelin.android.R
import com.jalnelin.android.repository.RepositoryFactory

class QuotesLogic {
    companion object {
        fun getBookTitle(context: Context, bookId: Long): String {
            // A negative id means the quote has no book, so the label is empty.
            if (bookId < 0) return ""
            val bookRepository = RepositoryFactory.getBooksRepository(context)
            val book = bookRepository.getBookById(bookId)
            val quoteText = context.resources.getString(R.string.quote_book_name)

            book?.let {
                // Keeps only the text before the first colon, so "Dune: Part One" becomes "Dune";
                // split returns at least one element, so parts[0] is always present.
                val parts = it.title.split(":")
                if (parts.isNotEmpty()) {
                    return quoteText.replaceFirst("%s", parts[0])
                }
            }

            // Reached when no book matches the id.
            return ""
        }
    }
}
