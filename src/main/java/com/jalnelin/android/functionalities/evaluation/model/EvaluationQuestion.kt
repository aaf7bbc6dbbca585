/*
 * Holds one evaluation question's id, title, description and user action text.
 */
package com.jalnelin.android.functionalities.evaluation.model

data class EvaluationQuestion(
    val id: Long,
    val title: String,
    val description: String,
    val userAction: String
)
