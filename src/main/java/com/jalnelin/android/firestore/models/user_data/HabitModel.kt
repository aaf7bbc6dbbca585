/*
 * Tracks a habit's optional order, visit times, initial evaluation, keyed evaluations and a Float
 * value per key in compressedEvaluations.
 */
package com.jalnelin.android.firestore.models.user_data

data class HabitModel(

    var order: Long?,

    var firstVisit: Long,

    var lastVisit: Long,

    var initEvaluation: Evaluation?,

    var evaluations: HashMap<String, Evaluation>?,

    var compressedEvaluations: HashMap<String, Float>?,

    ) {

}
