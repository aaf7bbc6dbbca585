/*
 * Builds a display string for a quote's book from a resource template.
 */
package com.jalnelin.android.functionalities.quotes

import android.content.Context

import com.jalnelin.android.R

class QuotesLogic {
    companion object {

        fun getBookTitle(context: Context, bookTitle: String): String {
            val newTitle = context.resources.getString(R.string.quote_book_name)
            // Only the text before the first colon is used, e.g. "Title: Part" fills the
            // template's first "%s" with "Title".
            val splitTitle = bookTitle.split(":")
            if (splitTitle.isNotEmpty()) {
                return newTitle.replaceFirst("%s", splitTitle[0])
            }
            return ""
        }
    }
}
