/*
 * Pairs a BookCategory with its categoryKey string; it implements java.io.Serializable so it can
 * go through Java serialization.
 */
package com.jalnelin.android.firestore.models.extended_models

import com.jalnelin.android.firestore.models.BookCategory

import java.io.Serializable

data class BookCategoryExtended(
    val categoryKey: String,
    val bookCategory: BookCategory
): Serializable
