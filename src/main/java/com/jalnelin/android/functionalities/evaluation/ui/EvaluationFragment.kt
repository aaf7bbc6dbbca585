/*
 * Shows a habit evaluation screen. It inflates its layout, binds the activity-scoped view model,
 * and fills two containers with question fragments that EvaluationUtils builds from the habit's
 * question maps, adding each fragment with its map key as the tag. Progress questions are added
 * only when the evaluation is not for init, while init questions are always added. The continue
 * button starts disabled and is toggled by changes in the answer count, and a click hands the host
 * activity to the view model to finish.
 */
package com.jalnelin.android.functionalities.evaluation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.jalnelin.android.R
import com.jalnelin.android.databinding.FragmentEvaluationBinding
import com.jalnelin.android.extensions.buttonDisable
import com.jalnelin.android.extensions.buttonEnable
import com.jalnelin.android.functionalities.evaluation.util.EvaluationUtils
import com.jalnelin.android.functionalities.evaluation.view_model.EvaluationQuestionsViewModel

import kotlin.math.abs

class EvaluationFragment : Fragment() {

    companion object {
        const val TAG = "EVALUATION_FRAGMENT"
    }

    private lateinit var binding: FragmentEvaluationBinding

    private lateinit var initQuestionLayout: LinearLayout
    private lateinit var progressQuestionLayout: LinearLayout
    private lateinit var continueButton: Button

    private val viewModel: EvaluationQuestionsViewModel by activityViewModels()
    private lateinit var activity: EvaluationQuestionsActivity

    private fun initializeBinding(view: View) {
        binding = FragmentEvaluationBinding.bind(view)

        binding.viewModel = viewModel

        binding.backButton.setOnClickListener {
            activity.onBackButtonClick(it)
        }

        initQuestionLayout = binding.initQuestion
        progressQuestionLayout = binding.progressQuestion
        continueButton = binding.continueButton
        // Stays disabled until an answer change or an init evaluation enables it.
        continueButton.buttonDisable()
        continueButton.setOnClickListener {
            onContinueButtonClick()
        }
    }

    private fun initializeInitQuestions() {
        val fm = activity.supportFragmentManager
        val ft = fm.beginTransaction()
        // The habit and its init question map must both be non-null here or this throws; each
        // value names the question type and each key becomes the fragment tag.
        for ((key, value) in viewModel.habit!!.initQuestions!!) {
            ft.add(
                initQuestionLayout.id,
                EvaluationUtils.getInitQuestionTypeByName(value),
                key
            )
        }
        ft.commit()
    }

    private fun initializeProgressQuestions() {
        val fm = activity.supportFragmentManager
        val ft = fm.beginTransaction()
        // Unlike the init questions, a missing habit or map is skipped, and the empty transaction
        // is still committed.
        viewModel.habit?.progressQuestions?.apply {
            for ((key, value) in this) {
                ft.add(
                    progressQuestionLayout.id,
                    EvaluationUtils.getProgressQuestionTypeByName(value),
                    key
                )
            }
        }
        ft.commit()
    }

    private fun onContinueButtonClick() {
        viewModel.finishEvaluation(getActivity() as EvaluationQuestionsActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be EvaluationQuestionsActivity, otherwise this cast throws.
        activity = requireActivity() as EvaluationQuestionsActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_evaluation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.answerListChanged.observe(viewLifecycleOwner) {
            // Any non-zero count, for example -1 or 2, enables continue, and only 0 disables it.
            if (abs(it) > 0) {
                continueButton.buttonEnable()
            } else continueButton.buttonDisable()
        }
        initializeBinding(view)
        if (!viewModel.evaluationForInit) {
            initializeProgressQuestions()
            binding.progressQuestionPrompt.visibility = View.VISIBLE
        } else continueButton.buttonEnable()
        initializeInitQuestions()
    }
}
