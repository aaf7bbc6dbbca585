/*
 * Shows a yes/no question and moves on as soon as either button is pressed. Yes writes 1 and no
 * writes 0 into the view model's currentAnswer before the inherited onNextButtonClick runs. No
 * choice is held on the page itself.
 */
package com.jalnelin.android.activity.evaluation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnelin.android.R;

public class ScaleYesNoFragment extends EvaluationQuestionPageFragment {
    private TextView mQuestionTitle;
    private TextView habitTitleTextView;
    private TextView questionNumber;
    private Button yesButton;
    private Button noButton;

    public ScaleYesNoFragment(){}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scale_yes_no, container, false);
        mQuestionTitle = view.findViewById(R.id.question_title);
        mQuestionTitle.setText(mViewModel.currentEvaluationQuestion.title);
        habitTitleTextView = view.findViewById(R.id.habitTopTitle);
        setHabitTitle(habitTitleTextView);
        yesButton = view.findViewById(R.id.yes_button);
        yesButton.setOnClickListener(v -> onYesButtonClick());
        noButton = view.findViewById(R.id.no_button);
        noButton.setOnClickListener(v -> onNoButtonClick());
        questionNumber = view.findViewById(R.id.question_number);
        setQuestionNumber();
        return  view;
    }

    /**
     * The answer is written before advancing, so the next step sees it.
     */
    private void onYesButtonClick(){
        mViewModel.currentAnswer = 1;
        onNextButtonClick();
    }

    private void onNoButtonClick(){
        // No maps to 0, matching the 0/1 scale of the yes button.
        mViewModel.currentAnswer = 0;
        onNextButtonClick();

    }

    private void setQuestionNumber(){
        // currentItereator is zero-based; index 1 of 3 shows "Question 2/3".
        questionNumber.setText("Question " + (mViewModel.currentItereator + 1) + "/" + mViewModel.evaluationSequence.size());
    }


}
