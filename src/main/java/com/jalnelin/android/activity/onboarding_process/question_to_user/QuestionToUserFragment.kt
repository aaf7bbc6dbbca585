/*
 * Shows one onboarding question with two answer cards, using the question at the current index of
 * the activity-scoped view model. Tapping any part of a card highlights that card, resets the
 * other one, and arms the next button with the card's Answer tag. Pressing next disables the
 * button, advances the shared index and logs the chosen answer. It then either adds a new instance
 * of this fragment for the following question or hands off to the activity once the index reaches
 * the list size.
 */
package com.jalnelin.android.activity.onboarding_process.question_to_user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.blure.complexview.ComplexView
import com.jalnelin.android.R
import com.jalnelin.android.activity.authorization.DeviceUuidFactory
import com.jalnelin.android.model.event.EventFactory

class QuestionToUserFragment: Fragment() {

    // Shared with the hosting activity so every question fragment sees the same progress
    private val viewModel: QuestionToUserViewModel by activityViewModels()
    /**
     * Assigned in initViews from the inflated view; once an answer is picked, its tag holds the
     * chosen Answer.
     */
    private lateinit var nextButton: Button

    /**
     * These values are stored as tags on the answer cards and on the next button, and read back
     * with valueOf on the tag's string, so the enum names are what gets passed around; FIRST is
     * logged as 0 and SECOND as 1.
     */
    enum class Answer {
        FIRST,
        SECOND
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_question_to_user, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(viewModel.getCurrentQuestion())
    }

    private fun initViews(question: QuestionToUser) {
        nextButton = requireView().findViewById(R.id.next_activity_button)

        val firstAnswerView : View = requireView().findViewById(R.id.first_question_layout)
        firstAnswerView.findViewById<TextView>(R.id.answer_tv).text = question.firstQuestion
        firstAnswerView.findViewById<ImageView>(R.id.icon_view).setImageDrawable(question.firstDrawable)
        firstAnswerView.findViewById<ComplexView>(R.id.card_view).tag = Answer.FIRST

        val secondAnswerView : View = requireView().findViewById(R.id.second_question_layout)
        requireView().findViewById<TextView>(R.id.title).text = question.title
        secondAnswerView.findViewById<TextView>(R.id.answer_tv).text = question.secondQustion
        secondAnswerView.findViewById<ImageView>(R.id.icon_view).setImageDrawable(question.secondDrawable)
        secondAnswerView.findViewById<ComplexView>(R.id.card_view).tag = Answer.SECOND


        // The layout and each of its card, icon and text views get the same handler, so a tap
        // anywhere on the second answer selects it and names the first card as the one to reset;
        // the four listeners for the first answer below mirror this.
        secondAnswerView.setOnClickListener {
            onButtonClick(
                secondAnswerView.findViewById(R.id.card_view),
                firstAnswerView.findViewById(R.id.card_view)
            )
        }

        secondAnswerView
            .findViewById<ComplexView>(R.id.card_view)
            .setOnClickListener {
                onButtonClick(
                    secondAnswerView.findViewById(R.id.card_view),
                    firstAnswerView.findViewById(R.id.card_view)
                )
            }

        secondAnswerView
            .findViewById<ImageView>(R.id.icon_view)
            .setOnClickListener {
                onButtonClick(
                    secondAnswerView.findViewById(R.id.card_view),
                    firstAnswerView.findViewById(R.id.card_view)
                )
            }

        secondAnswerView
            .findViewById<TextView>(R.id.answer_tv)
            .setOnClickListener {
                onButtonClick(
                    secondAnswerView.findViewById(R.id.card_view),
                    firstAnswerView.findViewById(R.id.card_view)
                )
            }

        firstAnswerView.setOnClickListener {
            onButtonClick(
                firstAnswerView.findViewById(R.id.card_view),
                secondAnswerView.findViewById(R.id.card_view)
            )
        }

        firstAnswerView
            .findViewById<ComplexView>(R.id.card_view)
            .setOnClickListener {
                onButtonClick(
                    firstAnswerView.findViewById(R.id.card_view),
                    secondAnswerView.findViewById(R.id.card_view)
                )
            }

        firstAnswerView
            .findViewById<ImageView>(R.id.icon_view)
            .setOnClickListener {
                onButtonClick(
                    firstAnswerView.findViewById(R.id.card_view),
                    secondAnswerView.findViewById(R.id.card_view)
                )
            }

        firstAnswerView
            .findViewById<TextView>(R.id.answer_tv)
            .setOnClickListener {
                onButtonClick(
                    firstAnswerView.findViewById(R.id.card_view),
                    secondAnswerView.findViewById(R.id.card_view)
                )
            }

    }

    private fun onButtonClick(
        complexView: ComplexView,
        otherAnswerComplexView: ComplexView
    ) {
        // Copies the tapped card's Answer tag to the next button and restyles the button as
        // active; in this fragment the next button gets its click listener only here, so it does
        // nothing until an answer is picked, and picking again just overwrites the tag and the
        // listener.
        complexView
            .setColor(ContextCompat.getColor(context!!, R.color.selected_row_color))
        otherAnswerComplexView
            .setColor(ContextCompat.getColor(context!!, R.color.standard_row_background))
        nextButton.tag = Answer.valueOf(complexView.tag.toString())
        nextButton.background = ContextCompat.getDrawable(context!!, R.drawable.main_button_background)
        nextButton.setTextColor(ContextCompat.getColor(context!!, R.color.mainButtonTextColor))
        // The log text is read when next is pressed, before incrementCurrentQuestion runs, so it
        // names the question that was just answered.
        nextButton.setOnClickListener { v -> onNextButtonClickListener(v, viewModel.getCurrentQuestion().logText) }

    }

    private fun onNextButtonClickListener(
        nextButtonView: View,
        questionName: String
    ) {
        // Disabling stops a second tap from advancing the index twice; the increment runs before
        // showNextQuestion so that its bound check sees the new index.
        nextButton.isEnabled = false
        viewModel.incrementCurrentQuestion()
        showNextQuestion(nextButtonView, questionName)

    }

    private fun showNextQuestion(
        nextButtonView: View,
        questionName: String
    ) {
        when (Answer.valueOf(nextButtonView.tag.toString())) {
            Answer.FIRST -> logClickedAnswer(0, questionName)
            Answer.SECOND -> logClickedAnswer(1, questionName)
        }

        // Example: with three questions, answering index 2 raises the index to 3, 3 < 3 is false,
        // and the activity moves on; otherwise a new fragment is added over this one and put on
        // the back stack, and it reads the next question from the shared view model.
        if (viewModel.getCurrentQuestionValue() < viewModel.getQuestionListSize()){

            activity!!.supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.activity_question_to_user_layout,
                    QuestionToUserFragment(),
                    "QuestionToUserFragment"
                )
                .addToBackStack(null)
                .commit()
        } else {
            (activity as QuestionToUserActivity).goToDownloadCategoriesActivity()
        }


    }

    private fun logClickedAnswer(answer: Int, questionName: String){
        // Sends the question's log text, the answer index and the device UUID as a string to the
        // event logger.
        EventFactory.createEventLogger(context).logOnboardingQuestionClicked(
            questionName,
            answer, DeviceUuidFactory(context).getDeviceUuid().toString())
    }
}
