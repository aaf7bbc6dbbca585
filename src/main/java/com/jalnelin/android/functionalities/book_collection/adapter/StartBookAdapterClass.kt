package com.jalnelin.android.functionalities.book_collection.adapter

import com.jalnelin.android.R

/**
 * The screen that shows a book list; book details open in that screen's container.
 */
enum class StartBookAdapterClass(val containerId: Int) {
    BOOK_YOUR_GOALS(R.id.fragment_home_page_container),
    BOOK_CATEGORY(R.id.fragment_book_category_container),
    BOOK_COLLECTION(R.id.fragment_book_collection_container)
}
