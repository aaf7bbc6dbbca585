/*
 * Immutable chapter record; habits is nullable, and order is a numeric position value.
 */
package com.jalnelin.android.firestore.models.book

data class Chapter(
    val content: String,
    val title: String,
    val habits: List<String>?,
    val order: Long
)
