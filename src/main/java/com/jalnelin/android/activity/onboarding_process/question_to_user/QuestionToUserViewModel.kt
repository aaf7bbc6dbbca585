/*
 * Holds the onboarding question list, filled by setQuestions, and the index of the current
 * question, advanced by incrementCurrentQuestion.
 */
package com.jalnelin.android.activity.onboarding_process.question_to_user

import androidx.lifecycle.ViewModel

class QuestionToUserViewModel : ViewModel() {
    private var questions : List<QuestionToUser> = emptyList()
    private var currentQuestion = 0

    fun incrementCurrentQuestion() {
        ++currentQuestion
    }

    fun setQuestions(questions : List<QuestionToUser>){
        this.questions = questions
    }

    fun getQuestionListSize() = questions.size

    fun getCurrentQuestionValue() = currentQuestion

    // Past the end of the list the last question is returned
    fun getCurrentQuestion() : QuestionToUser{
        // Assumes a non-empty list; if no questions are set, the else branch reads index -1.
        return if (currentQuestion < questions.size)
            questions[currentQuestion]
        else
            questions[questions.size -1]
    }
}
