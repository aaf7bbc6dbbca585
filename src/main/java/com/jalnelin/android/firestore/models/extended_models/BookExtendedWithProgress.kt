/*
 * Wraps a Book with extra values; progress is the only var, so it can change after construction,
 * and as a data class field it also changes equals and hashCode.
 */
package com.jalnelin.android.firestore.models.extended_models

import com.jalnelin.android.firestore.models.Book

data class BookExtendedWithProgress(
    val book: Book,
    var progress: Int,
    val isAudio: Boolean,
    val chapterCount: Int,
    val lastReadingTime: Long
)
