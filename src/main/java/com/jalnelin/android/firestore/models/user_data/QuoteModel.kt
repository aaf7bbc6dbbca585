/*
 * Stores quoted content and its order under a book, with optional habit, chapter, note and color.
 */
package com.jalnelin.android.firestore.models.user_data

data class QuoteModel(
    var createdAt: Long,

    var order: Long,
    var content: String,

    var bookId: String,

    var habitId: String?,

    var chapterId: String?,

    var note: String?,

    var color: String?,

    ) {

}
