/*
 * Collection record with a Long order and only non-null fields.
 */
package com.jalnelin.android.firestore.models

data class BookCollection(
    val title: String,
    val description: String,
    val books: List<String>,
    val order: Long,
    val cover: String,
    val coverWithText: String
)
