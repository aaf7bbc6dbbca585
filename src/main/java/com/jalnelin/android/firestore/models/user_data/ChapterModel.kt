/*
 * Records which book a chapter belongs to, with its first and last visits.
 */
package com.jalnelin.android.firestore.models.user_data

data class ChapterModel(
    var bookId: String,

    var firstVisit: Long,

    var lastVisit: Long,

    ) {

}
