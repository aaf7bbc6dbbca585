/*
 * Serializable category record. Tags is its only nullable field.
 */
package com.jalnelin.android.firestore.models

import java.io.Serializable

data class BookCategory(
    val books: List<String>,
    val glyph: String,
    val name: String,
    val tags: List<String>?
): Serializable
