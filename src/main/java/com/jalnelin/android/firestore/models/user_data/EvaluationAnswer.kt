/*
 * Holds one evaluation answer as optional text and an optional numeric rating.
 */
package com.jalnelin.android.firestore.models.user_data

data class EvaluationAnswer(
    var answer: String?,

    var rating: Long?,
) {

}
