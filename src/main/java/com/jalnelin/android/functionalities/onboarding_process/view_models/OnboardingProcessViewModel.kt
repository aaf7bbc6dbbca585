/*
 * Holds the onboarding flow's state: the question list, answers stored by question id, and the
 * chosen category keys. The question list must be supplied through setQuestions before the
 * question lookups give meaningful results. Saving categories keeps the keys in memory for
 * userSelectedCategories and also loads the user's private data, sets its chosen categories and
 * writes it back. That RxJava subscription is collected in a CompositeDisposable, which is
 * disposed when the ViewModel is cleared.
 */
package com.jalnelin.android.functionalities.onboarding_process.view_models

import androidx.lifecycle.ViewModel
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.functionalities.onboarding_process.functionalities.categories.ui.CategoriesSelectionFragment
import com.jalnelin.android.functionalities.onboarding_process.functionalities.question_to_user.ui.OnboardingQuestionFragment
import com.jalnelin.android.functionalities.onboarding_process.model.OnboardingModel
import com.jalnelin.android.logger.EventLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class OnboardingProcessViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    private var questions: List<OnboardingModel> = ArrayList()
    private val questionsAnswer: MutableList<OnboardingQuestionFragment.Answer?> = ArrayList()

    private var categoryKeys: List<String> = emptyList()

    /**
     * True once the last saved key list reaches the minimum count; before any save the list is
     * empty, so this is false.
     */
    fun userSelectedCategories() = categoryKeys.size >= CategoriesSelectionFragment.MINIMUM_REQUIRED_NUMBER_USER_CATEGORIES

    /**
     * Ids are zero-based, so with 5 questions id 3 returns true and id 4, the last one, returns
     * false.
     */
    fun isMoreQuestionOnList(questionId: Int): Boolean = questionId < (questions.size - 1)

    fun saveQuestionAnswer(
        questionId: Int,
        answer: OnboardingQuestionFragment.Answer
    ) {
        // Answers are indexed by question id. An id below the size replaces its answer; otherwise
        // empty slots are added up to the id and the answer goes at the id.
        if (questionsAnswer.size > questionId) {
            questionsAnswer[questionId] = answer
        } else {
            // For example, with 2 stored answers and id 4, nulls fill indexes 2 and 3, then the
            // answer lands at 4.
            while (questionsAnswer.size < questionId) questionsAnswer.add(null)
            questionsAnswer.add(answer)
        }
    }

    fun getCurrentAnswer(questionId: Int): OnboardingQuestionFragment.Answer? {
        // Null covers both ids past the stored list and padded slots that were never answered.
        return if (questionsAnswer.size > questionId) {
            questionsAnswer[questionId]
        } else null
    }

    // Falls back to the last question when the id is past the end of the list
    fun getCurrentQuestion(questionId: Int): OnboardingModel {
        return if (questionId < questions.size) {
            questions[questionId]
        } else {
            questions[questions.size - 1]
        }
    }

    fun setQuestions(questions: List<OnboardingModel>) {
        this.questions = questions
    }

    fun saveSelectedUserCategories(categoryKeys: List<String>) {
        this.categoryKeys = categoryKeys
        // The fetch runs on the io scheduler and the callback on the main thread. The lambda
        // writes the parameter's keys, not the field, so a later call does not change what this
        // one saves. Errors are only logged, and the in-memory keys stay set either way.
        val disposable = UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it.chosenCategories = categoryKeys
                UserPrivateRepository.saveUserPrivateData(it)
            }, { throwable ->
                EventLogger.logErrorMessage(throwable.message)
            })

        // Kept so onCleared can dispose a fetch that is still pending when the ViewModel goes
        // away.
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }
}
