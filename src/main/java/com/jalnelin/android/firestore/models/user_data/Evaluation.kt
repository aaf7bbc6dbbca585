/*
 * Pairs a creation time with answers keyed by string.
 */
package com.jalnelin.android.firestore.models.user_data

data class Evaluation(
    val createdAt: Long,

    val answers: HashMap<String, EvaluationAnswer>,
) {

}
