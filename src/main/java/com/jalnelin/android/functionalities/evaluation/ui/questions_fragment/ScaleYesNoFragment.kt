/*
 * Shows one yes/no question taken from the shared EvaluationQuestionsViewModel and records the
 * answer as rating 1 for yes or 0 for no. onCreateView reads initQuestion and questionId from the
 * arguments, gets the view model, sets the title, wires both buttons and dims them. For an init
 * question, it then replays a stored rating through the click handlers, so the saved choice is
 * highlighted and sent again. Each click sends the answer first, then highlights the chosen button
 * and dims the other.
 */
package com.jalnelin.android.functionalities.evaluation.ui.questions_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.jalnelin.android.R
import com.jalnelin.android.extensions.buttonEnable
import com.jalnelin.android.extensions.disableButtonAppearance
import com.jalnelin.android.functionalities.evaluation.view_model.EvaluationQuestionsViewModel

/**
 * Created with no arguments, questionId stays -1 and initQuestion stays false. The two-value
 * constructor also keeps them in the arguments, which the framework hands back when it recreates
 * the fragment.
 */
class ScaleYesNoFragment constructor(): Fragment() {
    //question_title
    private lateinit var mQuestionTitle: TextView


    private lateinit var noButton:Button
    private lateinit var yesButton: Button

    /**
     * Stays -1 only when the fragment has no arguments bundle.
     */
    private var questionId = -1L
    private var initQuestion = false
    /**
     * Set in onCreateView, so the click handlers must not run before it.
     */
    private var mViewModel: EvaluationQuestionsViewModel? = null


    private fun onNoButtonClick() {
        // The rating for no is 0. Both handlers pass null as the third argument.
        mViewModel!!.setAnswer(initQuestion, questionId, null, 0)
        // The other button is dimmed before this one is highlighted, so only one looks chosen.
        setYesButtonNotClicked()
        setNoButtonClicked()
    }

    private fun onYesButtonClick() {
        mViewModel!!.setAnswer(initQuestion, questionId, null, 1)
        setNoButtonNotClicked()
        setYesButtonClicked()
    }

    private fun setNoButtonClicked() {
        noButton.buttonEnable()
    }

    private fun setNoButtonNotClicked() {
        noButton.disableButtonAppearance()
    }

    private fun setYesButtonClicked() {
        yesButton.buttonEnable()
    }

    private fun setYesButtonNotClicked() {
        yesButton.disableButtonAppearance()
    }

    constructor(initQuestion: Boolean,
                questionId: Long): this() {
        this.initQuestion = initQuestion
        this.questionId = questionId
        // onCreateView reads these values back, so they survive when the framework recreates the
        // fragment.
        arguments = bundleOf("initQuestion" to initQuestion, "questionId" to questionId)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       val view = inflater.inflate(R.layout.fragment_scale_yes_no, container, false)
        // A bundle missing a key yields false or 0 rather than the field's default.
        arguments?.let {
            initQuestion = it.getBoolean("initQuestion")
            questionId = it.getLong("questionId")
        }
        // Scoped to the activity, so every question fragment in it shares one instance.
        mViewModel = ViewModelProvider(requireActivity()).get(EvaluationQuestionsViewModel::class.java)

        // init UI elements
        mQuestionTitle = view.findViewById<TextView>(R.id.question_title)

        // get info
        val currentQuestion = mViewModel!!.getCurrentQuestion(initQuestion, questionId)
        // A null question leaves the title empty.
        mQuestionTitle.text = currentQuestion?.title

        // Buttons
        yesButton = view.findViewById<Button>(R.id.continue_button)
        yesButton.setOnClickListener {
            onYesButtonClick()
        }
        // Both buttons start dimmed, so nothing looks chosen until an answer is clicked or
        // restored.
        setYesButtonNotClicked()

        noButton = view.findViewById<Button>(R.id.no_button)
        noButton.setOnClickListener {
            onNoButtonClick()
        }
        setNoButtonNotClicked()

        // init states
        if(initQuestion) {
            val initQuestionsAnswers = mViewModel!!.initQuestionsAnswers
            if(initQuestionsAnswers.isNotEmpty()) {
                // Answers are keyed by the id as text, for example 42 becomes "42".
                if(initQuestionsAnswers.containsKey(questionId.toString())) {
                    if(initQuestionsAnswers.get(questionId.toString()) != null) {
                        if(initQuestionsAnswers.get(questionId.toString())!!.rating != null) {
                            val rating = initQuestionsAnswers.get(questionId.toString())!!.rating
                            // Only 0 and 1 are replayed. Any other rating leaves both buttons
                            // dimmed.
                            if(rating == 0L) {
                                // Replaying the click also calls setAnswer again with the stored
                                // value.
                                onNoButtonClick()
                            } else if(rating == 1L) {
                                onYesButtonClick()
                            }
                        }
                    }
                }
            }
        }
        return view
    }
}
