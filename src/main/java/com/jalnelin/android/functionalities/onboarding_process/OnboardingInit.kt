/*
 * Builds the fixed, ordered list of onboarding pages: one info page followed by three two-choice
 * question pages, each loading its drawables from the given context. The adapter numbers pages by
 * their position in this list, so reordering the adds here changes both page order and the index
 * each page receives.
 */
package com.jalnelin.android.functionalities.onboarding_process

import android.content.Context

import androidx.appcompat.content.res.AppCompatResources

import com.jalnelin.android.R
import com.jalnelin.android.functionalities.onboarding_process.functionalities.info_for_user.models.OnboardingInfo
import com.jalnelin.android.functionalities.onboarding_process.functionalities.question_to_user.models.OnboardingQuestion
import com.jalnelin.android.functionalities.onboarding_process.model.OnboardingModel

object OnboardingInit {

    /**
     * Each drawable lookup is forced with !!, so a missing or unloadable drawable throws a
     * NullPointerException while the list is being built.
     */
    fun getOnbordingSequency(context:Context) : List<OnboardingModel> {
        val onboardingSequency = mutableListOf<OnboardingModel>()
        // Unlike the question pages, the info page takes its texts as string resource ids rather
        // than literal strings.
        onboardingSequency.add(
            OnboardingInfo(
                R.string.interesting_fact_1_title,
                AppCompatResources.getDrawable(context, R.drawable.ic_onboarding_info)!!,
                "interesting-fact-1",
                R.string.interesting_fact_1_subtitle
            )
        )
        // Question pages pair two options, each with its own icon, under one logName.
        onboardingSequency.add(
            OnboardingQuestion(
                title = "How do you prefer to learn?",
                firstQuestion = "Reading",
                secondQustion = "Listening",
                firstDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_reading)!!,
                secondDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_audiobook)!!,
                logName = "readVsListen",
            )
        )
        onboardingSequency.add(
            OnboardingQuestion(
                title = "What is more important to you?",
                firstQuestion = "Personal Growth",
                secondQustion = "Professional Growth",
                firstDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_personal_growth)!!,
                secondDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_professional_growth)!!,
                logName = "personalVsProfessional",
            )
        )
        onboardingSequency.add(
            OnboardingQuestion(
                title = "Are you a learner or a doer?",
                firstQuestion = "Learner",
                secondQustion = "Doer",
                firstDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_learner)!!,
                secondDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_doer)!!,
                logName = "learnerVsDoer",
            )
        )
        // A fresh list with newly loaded drawables is built on each call; callers get the mutable
        // list typed as read-only.
        return onboardingSequency
    }
}
