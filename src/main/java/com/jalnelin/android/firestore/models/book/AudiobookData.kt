/*
 * Immutable audiobook record pairing a file reference with a length value.
 */
package com.jalnelin.android.firestore.models.book

data class AudiobookData(
    val file : String,
    val length: Long
)
