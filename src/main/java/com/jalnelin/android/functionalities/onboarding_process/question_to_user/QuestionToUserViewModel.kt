/*
 * Keeps a list of onboarding questions and an index into it; callers set the list, then read the
 * current question and advance the index.
 */
package com.jalnelin.android.functionalities.onboarding_process.question_to_user

import androidx.lifecycle.ViewModel

class QuestionToUserViewModel : ViewModel() {
    private var questions: List<QuestionToUser> = ArrayList()
    private var currentQuestionIndex = 0
    fun setQuestions(questions: List<QuestionToUser>) {
        this.questions = questions
    }
    fun incrementCurrentQuestion() {
        currentQuestionIndex++
    }
    /**
     * Past the end, the last question repeats; an empty list still throws.
     */
    fun getCurrentQuestion(): QuestionToUser {
        return if(currentQuestionIndex < questions.size){
            questions[currentQuestionIndex]
        }else{
            //To avoid index out of bound:
            questions[questions.size - 1]
        }
    }
    fun getQuestionListSize(): Int{
        return questions.size
    }
    /**
     * Can exceed the last valid index, since incrementing is unbounded.
     */
    fun getCurrentQuestionValue() :Int {
        return currentQuestionIndex
    }
}
