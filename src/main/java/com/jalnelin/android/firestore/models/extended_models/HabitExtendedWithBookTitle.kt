/*
 * Joins a Habit with a book title; both fields are nullable, so either may be absent.
 */
package com.jalnelin.android.firestore.models.extended_models

import com.jalnelin.android.firestore.models.Habit

data class HabitExtendedWithBookTitle(
    val habit: Habit?,
    val bookTitle: String?
)
