/*
 * Shows one informational onboarding page inside OnboardingProcessActivity and takes over that
 * activity's shared previous and next buttons. When the view is created, it reads the page index
 * from its arguments and fetches the matching OnboardingInfo from the view model. It then fills in
 * the title, image and optional subtitle, points both buttons at this page and logs the visit.
 * Tapping next disables the button, then advances or finishes onboarding depending on whether more
 * pages follow this index.
 */
package com.jalnelin.android.functionalities.onboarding_process.functionalities.info_for_user.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jalnelin.android.R
import com.jalnelin.android.databinding.FragmentOnboardingInfoBinding
import com.jalnelin.android.extensions.buttonEnable
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory
import com.jalnelin.android.functionalities.onboarding_process.functionalities.info_for_user.models.OnboardingInfo
import com.jalnelin.android.functionalities.onboarding_process.ui.OnboardingProcessActivity
import com.jalnelin.android.functionalities.onboarding_process.view_models.OnboardingProcessViewModel
import com.jalnelin.android.logger.EventFactory

class OnboardingInfoFragment : Fragment() {

    /**
     * Scoped to the activity, so every onboarding page fragment in it shares this one view model.
     */
    private val viewModel: OnboardingProcessViewModel by activityViewModels()
    private lateinit var binding: FragmentOnboardingInfoBinding
    private lateinit var activity: OnboardingProcessActivity
    private var questionId = 0
    private lateinit var nextButton: Button
    private lateinit var previousButton: Button

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentOnboardingInfoBinding.bind(view)
        activity = (requireActivity() as OnboardingProcessActivity).apply { showBottomNavigation() }
        // A missing argument falls back to 0. The cast on the next line throws if the entry at
        // that index is not an OnboardingInfo.
        questionId = arguments?.getInt("ONBOARDING_INDEX_ARGUMENT") ?: 0
        val currentQuestion = viewModel.getCurrentQuestion(questionId) as OnboardingInfo
        initViews(currentQuestion)
    }

    override fun onResume() {
        super.onResume()
        activity.showBottomNavigation()
        // Next disables itself when tapped, so it is enabled again each time this page resumes.
        buttonEnable(nextButton)
    }

    private fun initViews(onboardingInfo: OnboardingInfo) {
        // The buttons belong to the activity and are shared across pages, so each page replaces
        // their click listeners with its own when its view is created.
        previousButton = activity.previousButton.apply {
            setOnClickListener { onPreviousButtonClick() }
        }
        nextButton = activity.nextButton.apply {
            buttonEnable(this)
            setOnClickListener { onNextButtonClickListener() }
        }
        with(binding) {
            title.text = HtmlCompat.fromHtml(
                resources.getString(onboardingInfo.title),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            screenIv.setImageDrawable(onboardingInfo.drawable)
            onboardingInfo.subTitle?.let { subTitleTv.text = HtmlCompat.fromHtml(resources.getString(it), HtmlCompat.FROM_HTML_MODE_LEGACY) }
        }
        logClickedAnswer(onboardingInfo.logName)
    }

    private fun onPreviousButtonClick() {
        (requireActivity() as OnboardingProcessActivity).onBackPressed()
    }

    private fun onNextButtonClickListener() {
        // Disabling the button before acting keeps repeated taps from triggering the step more
        // than once.
        nextButton.isEnabled = false
        showNextQuestion()
    }

    private fun showNextQuestion() {
        val isMoreQuestion = viewModel.isMoreQuestionOnList(questionId)
        if (isMoreQuestion) {
            activity.onNextButtonClick()
        } else activity.finishOnboarding()
    }

    private fun logClickedAnswer(pageName: String) {
        // Each visit records the page's logName together with the device UUID.
        val eventLogger = EventFactory.createEventLogger(context)
        val deviceUuid = DeviceUuidFactory(context).deviceUuid.toString()
        eventLogger.logVisitedPage(pageName, deviceUuid, null)
    }
}
