/*
 * Pairs a quote with its id and a mutable flag for showing its book title.
 */
package com.jalnelin.android.functionalities.quotes.models

import com.jalnelin.android.firestore.models.user_data.QuoteModel

data class QuoteBookModel(
    val quoteId: String,
    val quoteModel: QuoteModel,
    var showBookTitle: Boolean
)
