/*
 * Builds three fixed two-choice onboarding questions, hands them to the view model, and shows a
 * fragment to present them. If there are no questions, or the user presses back, it goes straight
 * to the content download screen and closes. onCreate refills the view model on every creation. It
 * adds the fragment only on a fresh start, because a recreated activity gets its fragment back
 * from the restored state.
 */
package com.jalnelin.android.activity.onboarding_process.question_to_user

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.jalnelin.android.R
import com.jalnelin.android.activity.content.ContentDownloadActivity
import com.jalnelin.android.activity.util.AbstractJalneLinActivity

/**
 * Activity that asks the user the onboarding questions
 */
class QuestionToUserActivity : AbstractJalneLinActivity() {
    /**
     * viewModels() ties this to the activity, so it lives through configuration changes such as
     * rotation.
     */
    private val viewModel: QuestionToUserViewModel by viewModels()

    /**
     * Activity's lifecycle methods @see [AbstractJalneLinActivity]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_to_user)

        // The status bar tint is applied only on API 23 and above; older devices keep the theme's
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.standardHeaderBackground)
        }

        initQuestions()
        // A non-null bundle means the fragment is restored automatically, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            showQuestions()
        }
    }

    /**
     * Shows the [QuestionToUserFragment], or goes on to [ContentDownloadActivity] when there are no questions
     */
    private fun showQuestions() {
        // initQuestions always adds three questions, so the size here is 3 and the fragment branch
        // runs.
        if (viewModel.getQuestionListSize() > 0) {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(
                R.id.activity_question_to_user_layout,
                QuestionToUserFragment()
            )
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        } else {
            goToDownloadCategoriesActivity()
        }
    }

    /**
     * Back never pops the fragment back stack here; it always leaves for the download screen.
     */
    override fun onBackPressed() {
        goToDownloadCategoriesActivity()
    }

    /**
     * [QuestionToUser] items initialization
     */
    private fun initQuestions() {
        val questionList: MutableList<QuestionToUser> = ArrayList()

        // The !! throws if a drawable resource cannot be loaded.
        val reading = getDrawable(R.drawable.ic_icon_reading)!!
        val listen = getDrawable(R.drawable.ic_audiobook_icon)!!

        questionList.add(
            QuestionToUser(
                "How do you prefer to learn?",
                "Reading",
                "Listening",
                "readVsListen",
                reading,
                listen
            )
        )

        val personalGrowth = getDrawable(R.drawable.ic_personal_growth)!!
        val professionalGrowth = getDrawable(R.drawable.ic_professional_growth)!!

        questionList.add(
            QuestionToUser(
                "What is more important to you?",
                "Personal Growth",
                "Professional Growth",
                "personalVsProfessional",
                personalGrowth,
                professionalGrowth
            )
        )

        val learner = getDrawable(R.drawable.ic_learner)!!
        val doer = getDrawable(R.drawable.ic_doer)!!

        questionList.add(
            QuestionToUser(
                "Are you a learner or a doer?",
                "Learner",
                "Doer",
                "learnerVsDoer",
                learner,
                doer
            )
        )

        viewModel.setQuestions(questionList)
    }

    /**
     * Switches to [ContentDownloadActivity]
     */
    fun goToDownloadCategoriesActivity() {
        val categoriesActivity = Intent(this, ContentDownloadActivity::class.java)
        startActivity(categoriesActivity)
        // finish() removes this activity, so pressing back on the download screen does not return
        // here.
        finish()
    }
}
