/*
 * Holds the title, two answer texts and two images of an onboarding question, and supplies the
 * fragment for that step through OnboardingModel.
 */
package com.jalnelin.android.functionalities.onboarding_process.functionalities.question_to_user.models

import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import com.jalnelin.android.functionalities.onboarding_process.functionalities.question_to_user.ui.OnboardingQuestionFragment
import com.jalnelin.android.functionalities.onboarding_process.model.OnboardingModel

/**
 * Every property except logName is a var, so changing one changes this object's data-class
 * equality and hash.
 */
data class OnboardingQuestion(
    var title:String,
    var firstQuestion:String,
    var secondQustion:String,
    var firstDrawable:Drawable,
    var secondDrawable:Drawable,
    override val logName: String
) :OnboardingModel{
    /**
     * Each call builds a new fragment, and none of this object's properties are passed to it here.
     */
    override fun getFragment(): Fragment {
        return OnboardingQuestionFragment()
    }

}
