/*
 * Holds the collection name "bookCollections" as a compile-time constant.
 */
package com.jalnelin.android.firestore

class BookCollectionsRepository {

    companion object {
        const val BOOK_COLLECTIONS = "bookCollections"
    }

}
