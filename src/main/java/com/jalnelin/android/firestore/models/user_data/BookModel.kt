/*
 * Groups a book's favorite and unlock state with optional audiobook data; PropertyName on getter
 * and setter keeps the stored field named isFavorite.
 */
package com.jalnelin.android.firestore.models.user_data

import com.google.firebase.firestore.PropertyName

data class BookModel(
    @get:PropertyName("isFavorite") @set:PropertyName("isFavorite")
    var isFavorite: Boolean,

    var addedToFavoritesAt: Long?,

    var unlockedAt: Long?,

    var audiobook: AudiobookModel?,

    ) {

}
