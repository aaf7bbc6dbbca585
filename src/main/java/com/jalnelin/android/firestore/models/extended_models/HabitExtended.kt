package com.jalnelin.android.firestore.models.extended_models

import com.jalnelin.android.firestore.models.Habit

/**
 * Streamlined habit data model
 */

data class HabitExtended(
    val habit : Habit?,
    val bookTitle : String?
)
