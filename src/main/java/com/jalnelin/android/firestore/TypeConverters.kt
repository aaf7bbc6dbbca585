@file:JvmName("TypeConverters")

package com.jalnelin.android.firestore

/**
 * Parses a stored number in its string form: "12", "1700000000.0" and "1.7E9" all give a Long.
 * Anything else (null, "null", text) gives 0.
 */
fun String?.tryToLong(): Long =
    this?.toLongOrNull() ?: this?.toDoubleOrNull()?.toLong() ?: 0L

@JvmName("tryToLongOf")
fun tryToLong(value: String?): Long = value.tryToLong()

/**
 * Null stays null; any other value gives its toString().
 */
fun Any?.tryToString(): String? = this?.toString()

@JvmName("tryToStringOf")
fun tryToString(value: Any?): String? = value.tryToString()
