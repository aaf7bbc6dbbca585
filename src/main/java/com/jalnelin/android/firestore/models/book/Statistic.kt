/*
 * Immutable pair of Long counters: actions and userPractising.
 */
package com.jalnelin.android.firestore.models.book

data class Statistic(
    val actions: Long,
    val userPractising: Long
)
