/*
 * Data holder for a single book, with its text, URLs, habits and a string-keyed map of chapters.
 */
package com.jalnelin.android.firestore.models

import com.jalnelin.android.firestore.models.book.AudiobookData
import com.jalnelin.android.firestore.models.book.Chapter
import com.jalnelin.android.firestore.models.book.Statistic
import java.util.HashMap

/**
 * Only statistics and audioBookData may be null. Every other field is non-null with no default, so
 * each must be passed on construction.
 */
data class Book(
    val bookId: String,
    val author: String,
    val title: String,
    val fullCoverUrl: String,
    val webUrl: String,
    val habits: List<String>,
    val chapters: HashMap<String, Chapter>,
    val introduction: String,
    val rating: String,
    val slug: String,
    val statistics: Statistic?,
    val audioBookData: AudiobookData?
)
