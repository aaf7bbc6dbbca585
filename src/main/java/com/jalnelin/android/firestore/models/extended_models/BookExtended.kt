package com.jalnelin.android.firestore.models.extended_models

import com.jalnelin.android.firestore.models.Book

/** Local Book Extended model (book with complete object) */

data class BookExtended(
    val bookId : Long,
    val book : Book
)
