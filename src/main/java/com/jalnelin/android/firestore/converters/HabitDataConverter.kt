/*
 * Builds a Habit from a Firestore habit map. Plain fields go through toString, so absent keys
 * become "null", while howto and description go through tryToString. Question sets are optional:
 * an absent key yields null rather than an empty map. When present, each entry becomes an
 * EvaluationQuestion whose id comes from its map key. isFree defaults to false, and
 * dailyActionDate stays null when absent.
 */
package com.jalnelin.android.firestore.converters

import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.firestore.tryToLong
import com.jalnelin.android.firestore.tryToString
import com.jalnelin.android.functionalities.evaluation.model.EvaluationQuestion

object HabitDataConverter {
    fun convertMapToHabit(habitId: String, habitMap: Map<String, Any?>) = Habit(
        id = habitId,
        bookId = habitMap["bookId"].toString(),
        title = habitMap["title"].toString(),
        howto = habitMap["howto"].tryToString(),
        description = habitMap["desc"].tryToString(),
        icon = habitMap["icon"].toString(),
        initQuestions = getInitQuestions(habitMap),
        progressQuestions = getProgressQuestions(habitMap),
        isFree = isHabitFree(habitMap),
        dailyActionDate = getDailyActionDate(habitMap),
        habitCategory = habitMap["habitCategory"].toString()
    )

    /**
     * containsKey checks only the key, so a present value must be a map of maps or the cast
     * throws.
     */
    private fun getInitQuestions(habitMap:  Map<String, Any?>): HashMap<String, EvaluationQuestion>? {
        return if (habitMap.containsKey("initQuestions")) {
            val initQuestions = HashMap<String, EvaluationQuestion>()
            val questions = habitMap["initQuestions"] as HashMap<String, HashMap<String, Any>>

            questions.forEach { question ->
                val questionKey = question.key
                val questionData = question.value
                initQuestions[questionKey] = getEvaluationQuestion(questionKey, questionData)
            }

            initQuestions
        } else {
            null
        }
    }

    /**
     * Same shape and rules as getInitQuestions, read from "progressQuestions".
     */
    private fun getProgressQuestions(habitMap:  Map<String, Any?>): HashMap<String, EvaluationQuestion>? {
        return if (habitMap.containsKey("progressQuestions")) {
            val progressQuestions = HashMap<String, EvaluationQuestion>()
            val questions = habitMap["progressQuestions"] as HashMap<String, HashMap<String, Any>>

            questions.forEach { question ->
                val questionKey = question.key
                val questionData = question.value
                progressQuestions[questionKey] = getEvaluationQuestion(questionKey, questionData)
            }

            progressQuestions
        } else {
            null
        }
    }

    /**
     * The id is the question's map key passed through tryToLong, not a field inside the question
     * data.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getEvaluationQuestion(
        id: String,
        data: HashMap<String, Any>
    ) = EvaluationQuestion(
        id = id.tryToLong(),
        title = data["title"].toString(),
        description = data["description"].toString(),
        userAction = data["userAction"].toString()
    )

    /**
     * A missing or null isFree gives false. Any other non-Boolean value fails the cast.
     */
    private fun isHabitFree(habitMap:  Map<String, Any?>): Boolean =
        if (habitMap["isFree"] == null) false else habitMap["isFree"] as Boolean

    /**
     * The safe call keeps an absent date as null rather than the string "null" that the toString
     * fields produce.
     */
    private fun getDailyActionDate(habitMap:  Map<String, Any?>): String? = habitMap["dailyActionDate"]?.toString()
}
