/*
 * Shows one onboarding question with two answer cards inside OnboardingProcessActivity, borrowing
 * that activity's next and previous buttons instead of owning its own. onViewCreated binds the
 * layout, reads the question id from the arguments and fills both cards, and onResume then
 * restores any answer already stored in the activity-scoped view model. Tapping a card highlights
 * it, dims the other, stores the chosen Answer in the next button's tag and gives that button a
 * listener. Pressing next logs the choice, saves it in the view model, then either advances or
 * finishes onboarding.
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
import com.jalnelin.android.databinding.FragmentQuestionToUserBinding
import com.jalnelin.android.databinding.SimpleListItemBinding
import com.jalnelin.android.extensions.buttonEnable
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory
import com.jalnelin.android.functionalities.onboarding_process.functionalities.question_to_user.models.QuestionToUser
import com.jalnelin.android.functionalities.onboarding_process.ui.OnboardingProcessActivity
import com.jalnelin.android.functionalities.onboarding_process.view_models.OnboardingProcessViewModel
import com.jalnelin.android.logger.EventFactory

class QuestionToUserFragment : Fragment() {

    /**
     * The two possible choices; a value of this type is held in each card's tag and in the next
     * button's tag, and is what gets saved in the view model.
     */
    enum class Answer {
        FIRST,
        SECOND
    }

    private val viewModel: OnboardingProcessViewModel by activityViewModels()

    /**
     * Stays 0 when the fragment was created without the QUESTION_ID_ARGUMENT argument.
     */
    private var questionId: Int = 0

    private lateinit var activity: OnboardingProcessActivity

    private lateinit var binding: FragmentQuestionToUserBinding

    private lateinit var nextButton: Button
    private lateinit var previousButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_question_to_user, container, false)
    }

    /**
     * Runs after onViewCreated, so previousButton is already assigned here. The activity's button
     * can hold only one listener, so it is set again each time this fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        previousButton.setOnClickListener {
            onPreviousButtonClick()
        }
        // A stored answer is replayed through onButtonClick, which also re-enables and rewires
        // next; with no stored answer both cards are shown unselected and the next button is left
        // untouched.
        viewModel.getCurrentAnswer(questionId)?.let(this::revertSelectedAnswer) ?: unSelectAllAnswers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentQuestionToUserBinding.bind(view)
        activity = requireActivity() as OnboardingProcessActivity
        questionId = arguments?.getInt(QUESTION_ID_ARGUMENT) ?: 0
        initViews(viewModel.getCurrentQuestion(questionId))
    }

    private fun initViews(question: QuestionToUser) {
        nextButton = activity.nextButton
        previousButton = activity.previusButton
        previousButton.setOnClickListener {
            onPreviousButtonClick()
        }
        binding.title.setText(question.title)
        initFirstAnswerView(binding.firstAnswerLayout, question)
        initSecondAnswerView(binding.secondAnswerLayout, question)
        // Each card is registered with itself as the selection and the other card as the one to
        // dim, so the pair is passed in both orders.
        initClickListenerOnAnswerView(binding.firstAnswerLayout, binding.secondAnswerLayout)
        initClickListenerOnAnswerView(binding.secondAnswerLayout, binding.firstAnswerLayout)
    }

    private fun initFirstAnswerView(firstAnswerView: SimpleListItemBinding, question: QuestionToUser) {
        with(firstAnswerView) {
            titleTv.setText(question.firstQuestion)
            iconView.setImageDrawable(question.firstDrawable)
            cardView.tag = Answer.FIRST
        }
    }

    private fun initSecondAnswerView(secondAnswerView: SimpleListItemBinding, question: QuestionToUser) {
        with(secondAnswerView) {
            titleTv.setText(question.secondQustion)
            iconView.setImageDrawable(question.secondDrawable)
            cardView.tag = Answer.SECOND
        }
    }

    /**
     * The card, its icon and its title all get the same handler, so a tap anywhere on the item
     * selects it.
     */
    private fun initClickListenerOnAnswerView(selectedView: SimpleListItemBinding, unselectedView: SimpleListItemBinding) {
        with(selectedView) {
            cardView.setOnClickListener {
                onButtonClick(selectedView, unselectedView)
            }

            iconView.setOnClickListener {
                onButtonClick(selectedView, unselectedView)
            }

            titleTv.setOnClickListener {
                onButtonClick(selectedView, unselectedView)
            }
        }
    }

    private fun onButtonClick(selectedView: SimpleListItemBinding, unselectedView: SimpleListItemBinding) {
        selectAnswerView(selectedView)
        unselectAnswerView(unselectedView)
        // The card tag holds an Answer, so toString gives its name and valueOf turns it back into
        // the constant, e.g. Answer.FIRST gives "FIRST" and then Answer.FIRST.
        nextButton.tag = Answer.valueOf(selectedView.cardView.tag.toString())
        nextButton.buttonEnable()
        // The click passes the next button itself as the view, which is why showNextQuestion can
        // read the answer from view.tag. The question is fetched again here only to get its
        // logText.
        nextButton.setOnClickListener { view: View ->
            onNextButtonClickListener(view, viewModel.getCurrentQuestion(questionId).logText)
        }
    }

    private fun onPreviousButtonClick() {
        val activity = requireActivity() as OnboardingProcessActivity
        activity.onBackPressed()
    }

    private fun revertSelectedAnswer(answer: Answer) {
        when (answer) {
            Answer.FIRST -> onButtonClick(binding.firstAnswerLayout, binding.secondAnswerLayout)
            Answer.SECOND -> onButtonClick(binding.secondAnswerLayout, binding.firstAnswerLayout)
        }
    }

    private fun unSelectAllAnswers() {
        unselectAnswerView(binding.firstAnswerLayout)
        unselectAnswerView(binding.secondAnswerLayout)
    }

    private fun onNextButtonClickListener(view: View, questName: String) {
        // The button stays disabled until a card is chosen again, since onButtonClick is the step
        // that re-enables it.
        nextButton.isEnabled = false
        showNextQuestion(view, questName)
    }

    private fun showNextQuestion(view: View, questName: String) {
        val answer = Answer.valueOf(view.tag.toString())
        when (answer) {
            // Answers are logged as 1-based numbers: FIRST is logged as 1 and SECOND as 2.
            Answer.FIRST -> logClickedAnswer(1, questName)
            Answer.SECOND -> logClickedAnswer(2, questName)
        }
        viewModel.saveQuestionAnswer(questionId, answer)
        // Checked only after the answer is saved, so the final question's answer is stored before
        // finishOnboarding runs.
        val isMoreQuestion = viewModel.isMoreQuestionOnList(questionId)
        if (isMoreQuestion) {
            activity.onNextButtonClick()
        } else {
            activity.finishOnboarding()
        }
    }

    private fun selectAnswerView(answerView: SimpleListItemBinding) {
        selectAnswerViewColors(
            answerView = answerView,
            itemBackground = R.drawable.selected_item_background,
            textColor = R.color.buttonMain
        )
    }

    private fun unselectAnswerView(answerView: SimpleListItemBinding) {
        selectAnswerViewColors(
            answerView = answerView,
            itemBackground = R.drawable.unselected_item_background,
            textColor = R.color.textSecondary
        )
    }

    /**
     * One colour resource tints both the title text and the icon, so the two always change colour
     * together.
     */
    private fun selectAnswerViewColors(answerView: SimpleListItemBinding, itemBackground: Int, textColor: Int) {
        with(answerView) {
            // The !! makes this throw if the drawable resource cannot be resolved.
            cardView.background = AppCompatResources.getDrawable(requireContext(), itemBackground)!!

            titleTv.setTextColor(ContextCompat.getColor(requireContext(), textColor))

            iconView.setColorFilter(ContextCompat.getColor(requireContext(), textColor))
        }
    }

    /**
     * The device UUID is sent as a string together with the question's log text and the 1-based
     * answer number.
     */
    private fun logClickedAnswer(answer: Int, questName: String) {
        EventFactory.createEventLogger(context)
            .logOnboardingQuestionClicked(questName, answer, DeviceUuidFactory(context).deviceUuid.toString())
    }

    companion object {
        /**
         * Argument key read in onViewCreated to choose which question this fragment shows.
         */
        const val QUESTION_ID_ARGUMENT = "QUESTION_ID"
    }
}
