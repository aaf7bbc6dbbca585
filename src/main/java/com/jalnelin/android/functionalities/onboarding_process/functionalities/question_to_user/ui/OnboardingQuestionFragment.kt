/*
 * Shows one two-choice onboarding question, saves the picked answer in the activity-scoped view
 * model and then either advances the host activity or finishes onboarding. The question index
 * comes from the fragment arguments, and the view model supplies both the question and any answer
 * saved earlier. The next and previous buttons belong to the host OnboardingProcessActivity, so
 * this fragment rewires their listeners; initViews must run in onViewCreated before onResume
 * touches them. Tapping a card highlights it, dims the other, tags nextButton with the answer and
 * clicks it, while restoring a saved answer does the same highlighting without the click.
 */
package com.jalnelin.android.functionalities.onboarding_process.functionalities.question_to_user.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.jalnelin.android.R
import com.jalnelin.android.databinding.FragmentOnboardingQuestionBinding
import com.jalnelin.android.databinding.SimpleListItemBinding
import com.jalnelin.android.extensions.buttonEnable
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory
import com.jalnelin.android.functionalities.onboarding_process.functionalities.question_to_user.models.OnboardingQuestion
import com.jalnelin.android.functionalities.onboarding_process.ui.OnboardingProcessActivity
import com.jalnelin.android.functionalities.onboarding_process.view_models.OnboardingProcessViewModel
import com.jalnelin.android.logger.EventFactory

class OnboardingQuestionFragment : Fragment() {

    private lateinit var nextButton: Button
    private lateinit var previousButton: Button
    /**
     * Scoped to the activity, so answers saved here outlive this fragment and stay visible to the
     * other question fragments.
     */
    private val viewModel: OnboardingProcessViewModel by activityViewModels()
    /**
     * Index into the view model's question list, used for fetching, saving and checking whether
     * more questions follow.
     */
    private var questionId = 0
    private lateinit var binding: FragmentOnboardingQuestionBinding
    private lateinit var onboardingActivity: OnboardingProcessActivity

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboarding_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentOnboardingQuestionBinding.bind(view)

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        onboardingActivity = requireActivity() as OnboardingProcessActivity
        onboardingActivity.hiddenBottomNavigation()

        // Falls back to question 0 when the arguments or the key are absent.
        questionId = arguments?.getInt("ONBOARDING_INDEX_ARGUMENT")?:0
        val question = viewModel.getCurrentQuestion(questionId) as OnboardingQuestion
        initViews(question)
    }

    private fun onPreviousButtonClick() {
        (requireActivity() as OnboardingProcessActivity).onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        onboardingActivity.hiddenBottomNavigation()
        // The activity's button is shared, so another fragment may have replaced this listener
        // while this one was in the background.
        previousButton.setOnClickListener { onPreviousButtonClick() }
        // Restores the highlight without advancing when an answer already exists, and otherwise
        // clears both cards.
        val saveAnswer = viewModel.getCurrentAnswer(questionId)
        if (saveAnswer != null) {
            revertSelectedAnswer(saveAnswer)
        } else {
            unSelectAllAnswers()
        }
    }

    private fun initViews(question: OnboardingQuestion) {
        nextButton = onboardingActivity.nextButton
        previousButton = onboardingActivity.previousButton
        previousButton.setOnClickListener { onPreviousButtonClick() }

        binding.apply {
            title.setText(question.title)
            initFirstAnswerView(firstAnswerLayout, question)
            initSecondAnswerView(secondAnswerLayout, question)
            // Each call wires one card as the selected one and the other as the one to dim, so
            // either tap leaves exactly one card highlighted.
            initClickListenerOnAnswerView(firstAnswerLayout, secondAnswerLayout)
            initClickListenerOnAnswerView(secondAnswerLayout, firstAnswerLayout)

        }

    }

    private fun initClickListenerOnAnswerView(
        selectedView: SimpleListItemBinding,
        unselectedView: SimpleListItemBinding
    ) {
        selectedView.apply {
            // The icon and title get the same listener so that a tap on them behaves like a tap on
            // the card.
            cardView.setOnClickListener { onButtonClick(selectedView, unselectedView) }
            iconView.setOnClickListener { onButtonClick(selectedView, unselectedView) }
            titleTv.setOnClickListener { onButtonClick(selectedView, unselectedView) }
        }
    }

    private fun initFirstAnswerView(
        firstAnswerView: SimpleListItemBinding,
        question: OnboardingQuestion
    ) {
        firstAnswerView.apply {
            titleTv.setText(question.firstQuestion)
            iconView.setImageDrawable(question.firstDrawable)
            // onButtonClick reads this tag back through Answer.valueOf(tag.toString()), so it must
            // stay an Answer constant.
            cardView.tag = Answer.FIRST
        }
    }

    private fun initSecondAnswerView(
        secondAnswerView: SimpleListItemBinding,
        question: OnboardingQuestion
    ) {
        secondAnswerView.apply {
            titleTv.setText(question.secondQustion)
            iconView.setImageDrawable(question.secondDrawable)
            cardView.tag = Answer.SECOND
        }
    }

    private fun revertSelectedAnswer(saveAnswer: Answer) {
        when (saveAnswer) {
            Answer.FIRST ->
                onButtonClick(binding.firstAnswerLayout, binding.secondAnswerLayout, true)
            Answer.SECOND ->
                onButtonClick(binding.secondAnswerLayout, binding.firstAnswerLayout, true)
        }
    }

    private fun unSelectAllAnswers() {
        unselectAnswerView(binding.firstAnswerLayout)
        unselectAnswerView(binding.secondAnswerLayout)
    }

    /**
     * With onlyRevert true the highlight and nextButton state are restored but performClick is
     * skipped, so returning to an answered question does not advance automatically.
     */
    private fun onButtonClick(selectedView: SimpleListItemBinding, unselectedView: SimpleListItemBinding, onlyRevert:Boolean = false) {
        selectAnswerView(selectedView)
        unselectAnswerView(unselectedView)
        nextButton.apply {
            // Copies the card's answer onto nextButton, and showNextQuestion reads it back from
            // the clicked view; tapping the second card sets SECOND, clicks, and logs answer 2.
            tag = Answer.valueOf(selectedView.cardView.tag.toString())
            buttonEnable(this)
            // The listener is replaced on every selection, so the button always acts for this
            // fragment's questionId.
            setOnClickListener { onNextButtonClickListener(it, viewModel.getCurrentQuestion(questionId).logName) }
        }
        if (onlyRevert)
            return
        nextButton.performClick()
    }

    private fun selectAnswerView(answerView: SimpleListItemBinding) {
        selectAnswerViewColors(answerView, R.drawable.selected_item_background, R.color.buttonMain)
    }

    private fun unselectAnswerView(answerView: SimpleListItemBinding) {
        selectAnswerViewColors(
            answerView,
            R.drawable.unselected_item_background,
            R.color.textSecondary
        )
    }

    private fun selectAnswerViewColors(
        answerView: SimpleListItemBinding,
        itemBackground: Int,
        textColor: Int
    ) {
        answerView.apply {
            cardView.background =
                AppCompatResources.getDrawable(requireContext(), itemBackground)!!
            titleTv.setTextColor(ContextCompat.getColor(requireContext(), textColor))
            iconView.setColorFilter(ContextCompat.getColor(requireContext(), textColor))
        }
    }

    private fun onNextButtonClickListener(view: View, questionName:String) {
        // Disabling before saving stops a second tap from saving and advancing twice; buttonEnable
        // is called again on the next selection.
        nextButton.isEnabled = false
        showNextQuestion(view, questionName)
    }

    private fun showNextQuestion(view: View, questionName:String) {
        val questionAnswer = Answer.valueOf(view.tag.toString())
        when (questionAnswer) {
            Answer.FIRST -> logClickedAnswer(1, questionName)
            Answer.SECOND -> logClickedAnswer(2, questionName)
        }
        // The answer is saved before the check, so it is stored even when this is the last
        // question and finishOnboarding runs.
        viewModel.saveQuestionAnswer(questionId, questionAnswer)
        val shouldShowNextQuestion = viewModel.isMoreQuestionOnList(questionId)
        if (shouldShowNextQuestion) {
            onboardingActivity.onNextButtonClick()
        } else {
            onboardingActivity.finishOnboarding()
        }
    }

    /**
     * The answer is logged as a 1-based position together with the question's log name and the
     * device UUID.
     */
    private fun logClickedAnswer(answer:Int, questionName:String){
        EventFactory.createEventLogger(context).logOnboardingQuestionClicked(
                questionName,
                answer,
                DeviceUuidFactory(context).deviceUuid.toString()
            )
    }

    /**
     * The constants serve as view tags and are round-tripped through their names with valueOf.
     */
    enum class Answer {
        FIRST,
        SECOND
    }

}
