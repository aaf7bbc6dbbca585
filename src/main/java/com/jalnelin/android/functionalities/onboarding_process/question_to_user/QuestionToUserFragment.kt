/*
 * Shows one two-choice onboarding question, highlights the tapped answer and moves the flow
 * forward when the next button is pressed. Each instance reads the current question from a view
 * model scoped to the host activity, so every stacked instance sees the same progress. Tapping an
 * answer recolours both answer items and arms the next button with that answer. Pressing it
 * advances the shared question counter, logs the choice, then either stacks a fresh instance of
 * this fragment or asks the activity to leave the questions.
 */
package com.jalnelin.android.functionalities.onboarding_process.question_to_user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jalnelin.android.R
import com.jalnelin.android.databinding.FragmentQuestionToUserBinding
import com.jalnelin.android.databinding.QuestionToUserAnswerItemBinding
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory
import com.jalnelin.android.logger.EventFactory

class QuestionToUserFragment : Fragment() {

    /**
     * Activity-scoped, so the question counter survives each new instance added on top of this
     * one.
     */
    private val viewModel: QuestionToUserViewModel by activityViewModels()

    private lateinit var binding: FragmentQuestionToUserBinding
    private lateinit var nextButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_question_to_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentQuestionToUserBinding.bind(view)
        // Reads the question at view creation, so a newly stacked fragment shows whatever question
        // the counter points to after the previous increment.
        initViews(viewModel.currentQuestion)
    }

    private fun initViews(question: QuestionToUser) {
        nextButton = binding.nextActivityButton

        val firstQuestionLayout = binding.firstQuestionLayout

        firstQuestionLayout.answerTv.setText(question.firstQuestion)
        firstQuestionLayout.iconView.setImageDrawable(question.firstDrawable)
        // The enum tag is later read back through its name, which is how the next button learns
        // which answer was picked.
        firstQuestionLayout.cardView.tag = Answer.FIRST

        val secondQuestionLayout = binding.secondQuestionLayout

        binding.title.setText(question.title)
        secondQuestionLayout.answerTv.setText(question.secondQustion)
        secondQuestionLayout.iconView.setImageDrawable(question.secondDrawable)
        secondQuestionLayout.cardView.tag = Answer.SECOND

        // The card, icon and text each get the same handler, so a tap anywhere on an item selects
        // it.
        secondQuestionLayout.cardView.setOnClickListener {
            onButtonClick(secondQuestionLayout, firstQuestionLayout)}

        secondQuestionLayout.iconView.setOnClickListener {
            onButtonClick(secondQuestionLayout, firstQuestionLayout)
        }

        secondQuestionLayout.answerTv.setOnClickListener {
            onButtonClick(secondQuestionLayout, firstQuestionLayout)
        }

        firstQuestionLayout.cardView.setOnClickListener {
            onButtonClick(firstQuestionLayout, secondQuestionLayout)}

        firstQuestionLayout.iconView.setOnClickListener {
            onButtonClick(firstQuestionLayout, secondQuestionLayout)
        }

        firstQuestionLayout.answerTv.setOnClickListener {
            onButtonClick(firstQuestionLayout, secondQuestionLayout)
        }
    }

    /**
     * Records the answer as 1 or 2 together with the question's log text and the device UUID.
     */
    private fun logClickedAnswer(answer: Int, questionName: String) {
        val eventLogger = EventFactory.createEventLogger(context)
        val deviceUuid = DeviceUuidFactory(context).deviceUuid

        eventLogger.logOnboardingQuestionClicked(questionName, answer, deviceUuid.toString())
    }

    /**
     * Highlights the selected item and dims the other one; this can run repeatedly before the next
     * button is pressed, and the last tap wins.
     */
    private fun onButtonClick(
        selectView: QuestionToUserAnswerItemBinding,
        secondView: QuestionToUserAnswerItemBinding
    ) {
        selectView.cardView.setColor(
            ContextCompat.getColor(requireContext(), R.color.backgroundTertiary)
        )

        selectView.answerTv.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.textPrimary)
        )

        selectView.iconView.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.textPrimary)
        )

        secondView.cardView.setColor(
            ContextCompat.getColor(requireContext(), R.color.backgroundContent)
        )

        secondView.answerTv.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.textSecondary)
        )

        secondView.iconView.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.textSecondary)
        )

        // The enum's string form is its name, so valueOf turns it back into the same Answer.
        nextButton.tag = Answer.valueOf(selectView.cardView.tag.toString())

        nextButton.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.standard_button_background
        )

        nextButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.textStandardButtonMain))
        // The log text is read when the button is pressed, before the increment, so it names the
        // question that was just answered.
        nextButton.setOnClickListener { v ->
            onNextButtonClickListener(v, viewModel.currentQuestion.logText)
        }
    }

    private fun onNextButtonClickListener(v: View, questionName: String) {
        // Disabling the button first means a second tap cannot increment the counter again or
        // stack an extra fragment.
        nextButton.isEnabled = false
        viewModel.incrementCurrentQuestion()
        showNextQuestion(v, questionName)
    }

    private fun showNextQuestion(v: View, questionName: String) {
        // v is the next button, whose tag holds the last selected answer.
        when (Answer.valueOf(v.tag.toString())) {
            Answer.FIRST -> {
                logClickedAnswer(1, questionName)
            }
            Answer.SECOND -> {
                logClickedAnswer(2, questionName)
            }
        }

        // The check runs after the increment. With a list size of 3, a value of 2 stacks another
        // fragment, while 3 hands control to the activity.
        if (viewModel.currentQuestionValue < viewModel.questionListSize) {
            // The fragment is added on top rather than replacing this one, and it goes on the back
            // stack.
            requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.activity_question_to_user_layout,
                    QuestionToUserFragment(),
                    "QuestionToUserFragment"
                )
                .addToBackStack(null)
                .commit()
        } else {
            (activity as QuestionToUserActivity)
                .goToDownloadCategoriesActivity()
        }
    }

    enum class Answer {
        FIRST,
        SECOND
    }
}
