package com.jalnelin.android.functionalities.onboarding_process

import android.content.Context

import androidx.appcompat.content.res.AppCompatResources

import com.jalnelin.android.R
import com.jalnelin.android.functionalities.onboarding_process.functionalities.info_for_user.models.OnboardingInfo
import com.jalnelin.android.functionalities.onboarding_process.functionalities.question_to_user.models.OnboardingQuestion
import com.jalnelin.android.functionalities.onboarding_process.model.OnboardingModel

/**
 * Builds the ordered list of pages shown after the category selection step.
 */
object OnboardingInit {

    /**
     * List order is page order, and each item's index here becomes its ONBOARDING_INDEX_ARGUMENT
     * in the page adapter. Every drawable lookup uses !!, so a resource that fails to load throws
     * here.
     */
    fun getOnbordingSequency(context:Context) : List<OnboardingModel> {
        val onboardingSequency = mutableListOf<OnboardingModel>()
        // Info page at index 0; its title and subtitle are string resources.
        onboardingSequency.add(
            OnboardingInfo(
                R.string.interesting_fact_1_title,
                AppCompatResources.getDrawable(context, R.drawable.ic_onboarding_info)!!,
                "interesting-fact-1",
                R.string.interesting_fact_1_subtitle
            )
        )
        // Question pages pair two options, each with its own icon, under one key string.
        onboardingSequency.add(
            OnboardingQuestion(
                fragmentTitle = "How do you prefer to learn?",
                option1 = "Reading",
                option2 = "Listening",
                option1Icon = AppCompatResources.getDrawable(context, R.drawable.ic_reading)!!,
                option2Icon = AppCompatResources.getDrawable(context, R.drawable.ic_audiobook)!!,
                key = "readVsListen",
            )
        )
        onboardingSequency.add(
            OnboardingQuestion(
                fragmentTitle = "What is more important to you?",
                option1 = "Personal Growth",
                option2 = "Professional Growth",
                option1Icon = AppCompatResources.getDrawable(context, R.drawable.ic_personal_growth)!!,
                option2Icon = AppCompatResources.getDrawable(context, R.drawable.ic_professional_growth)!!,
                key = "personalVsProfessional",
            )
        )
        onboardingSequency.add(
            OnboardingQuestion(
                fragmentTitle = "Are you a learner or a doer?",
                option1 = "Learner",
                option2 = "Doer",
                option1Icon = AppCompatResources.getDrawable(context, R.drawable.ic_learner)!!,
                option2Icon = AppCompatResources.getDrawable(context, R.drawable.ic_doer)!!,
                key = "learnerVsDoer",
            )
        )
        return onboardingSequency
    }
}
