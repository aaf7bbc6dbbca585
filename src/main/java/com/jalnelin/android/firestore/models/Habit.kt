/*
 * Immutable value describing one habit, tied to a book through bookId.
 */
package com.jalnelin.android.firestore.models

import com.jalnelin.android.functionalities.evaluation.model.EvaluationQuestion

/**
 * Both question maps are nullable and keyed by string; data-class equality compares their
 * contents.
 */
data class Habit (
    val id: String,
    val bookId: String,
    val habitCategory: String,
    val title: String,
    val howto: String?,
    val description: String?,
    val icon: String,
    val initQuestions: HashMap<String,EvaluationQuestion>?,
    val progressQuestions: HashMap<String,EvaluationQuestion>?,
    val isFree: Boolean,
    val dailyActionDate: String?
)
