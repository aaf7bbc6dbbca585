/*
 * Runs the onboarding question step: onCreate loads three two-choice questions into the view
 * model, then, on a fresh start only, adds a QuestionToUserFragment over the layout. With no
 * questions, or on back, it reads the user's private data on an IO thread, marks onboarding
 * finished and starts getNextIntent with the stored categories before finishing.
 */
package com.jalnelin.android.functionalities.onboarding_process.question_to_user

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.utils.MainUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class QuestionToUserActivity : AbstractJalneLinActivity() {

    private val viewModel: QuestionToUserViewModel by viewModels()

    private fun initQuestions() {
        val questions = ArrayList<QuestionToUser>()
        // The !! below make a missing drawable throw here, while the questions are built.
        val drawableFirstItem = getDrawable(R.drawable.ic_icon_reading)
        val drawableSecondItem = getDrawable(R.drawable.ic_audiobook_icon)
        questions.add(
            QuestionToUser(
                "How do you prefer to learn?", "Reading", "Listening",
                "readVsListen", drawableFirstItem!!, drawableSecondItem!!
            )
        )

        val drawableFirstItem2 = getDrawable(R.drawable.ic_personal_growth)
        val drawableSecondItem2 = getDrawable(R.drawable.ic_professional_growth)

        questions.add(
            QuestionToUser(
                "What is more important to you?",
                "Personal Growth",
                "Professional Growth", "personalVsProfessional",
                drawableFirstItem2!!,
                drawableSecondItem2!!
            )
        )

        val drawableFirstItem3 = getDrawable(R.drawable.ic_learner)
        val drawableSecondItem3 = getDrawable(R.drawable.ic_doer)

        questions.add(
            QuestionToUser(
                "Are you a learner or a doer?",
                "Learner",
                "Doer", "learnerVsDoer",
                drawableFirstItem3!!,
                drawableSecondItem3!!
            )
        )

        // Runs on every onCreate, including recreation, while showQuestions is guarded by
        // savedInstanceState.
        viewModel.setQuestions(questions)
    }

    private fun showQuestions() {
        if (viewModel.getQuestionListSize() > 0) {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // Added over the layout with a back-stack entry, but onBackPressed is overridden, so
            // back leaves the whole step instead of popping this entry.
            fragmentTransaction.add(R.id.activity_question_to_user_layout, QuestionToUserFragment(), null)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        } else {
            goToDownloadCategoriesActivity()
        }
    }

    /**
     * Onboarding is flagged finished before navigating; getNextIntent always gets true first here,
     * with no purchaser-info lookup.
     */
    private fun checkIsUserPremiumAndGoToNextActivity(chosenCategories: List<String>) {
        MainUtils.setUserFinishedOnBoarding(this, true)
        startActivity(getNextIntent(true, true, chosenCategories))
        finish()
    }

    fun goToDownloadCategoriesActivity() {
        UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The seventh component of the returned private data is passed on as the
                    // chosen category list.
                    checkIsUserPremiumAndGoToNextActivity(it.component7())
                }, {
                    // On failure the flow still moves on with an empty category list, then logs
                    // the error.
                    checkIsUserPremiumAndGoToNextActivity(arrayListOf())
                    Log.e("Error get user chosen categories: ", "", it)
                }
            )
    }

    /**
     * Back never reaches the default handling; it always takes the same exit path as running out
     * of questions.
     */
    override fun onBackPressed() {
        goToDownloadCategoriesActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_to_user)

        window.statusBarColor = ContextCompat.getColor(this, R.color.backgroundMain)

        initQuestions()
        // After recreation the fragment manager restores the added fragment, so adding again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            showQuestions()
        }


    }
}
