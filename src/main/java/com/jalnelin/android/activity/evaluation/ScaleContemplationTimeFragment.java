/*
 * Shows a question page that makes the user wait before moving on. The view counts down from the
 * configured number of seconds, shows each remaining second, and only then enables and restyles
 * the next button. The question title, habit title and "Question n/m" label come from the shared
 * view model inherited from EvaluationQuestionPageFragment. The timer starts in onCreateView and
 * is cancelled in onDestroyView, so its callbacks run only while this view exists.
 */
package com.jalnelin.android.activity.evaluation;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalnelin.android.R;

public class ScaleContemplationTimeFragment extends EvaluationQuestionPageFragment {

    //ui
    private  TextView mTimeTextView;
    private TextView mQuestionTitle;
    private TextView habitTitleTextView;
    private TextView questionNumber;
    private Button nextQuestionButton;
    //data
    private int time = 5; //time in seconds
    private CountDownTimer countDownTimer;

    public ScaleContemplationTimeFragment(){}

    /**
     * The wait time is held only in this field, not in arguments, so an instance made with the
     * no-arg constructor uses the default of 5 seconds.
     */
    public ScaleContemplationTimeFragment(int time){
        this.time = time;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scale_contemplation_time, container, false);
        mTimeTextView = view.findViewById(R.id.time_tv);
        mTimeTextView.setText(String.valueOf(time));
        mQuestionTitle = view.findViewById(R.id.question_title);
        mQuestionTitle.setText(mViewModel.currentEvaluationQuestion.title);
        habitTitleTextView = view.findViewById(R.id.habitTopTitle);
        setHabitTitle(habitTitleTextView);
        questionNumber = view.findViewById(R.id.question_number);
        setQuestionNumber();
        nextQuestionButton = view.findViewById(R.id.next_question_button);
        // The button stays disabled until the countdown's onFinish enables it.
        nextQuestionButton.setEnabled(false);
        nextQuestionButton.setOnClickListener(v -> onNextButtonClick());
        startCountingTime();
        return view;
    }

    private void startCountingTime() {
        // Disabling again here keeps the button locked even if the countdown is started without
        // going through onCreateView.
        nextQuestionButton.setEnabled(false);

        // The extra second lets the display start at the full time. Integer division truncates, so
        // for time = 5 the timer runs about 6000 ms and a tick with 5999 ms left shows 5.
        countDownTimer = new CountDownTimer(((time + 1)* 1000), 1000) {
            @Override
            public void onTick(long l) {
                mTimeTextView.setText(String.valueOf(l/1000));
            }

            @Override
            public void onFinish() {
                mTimeTextView.setText(String.valueOf(0));
                nextQuestionButton.setEnabled(true);
                // The timer is cancelled when the view is destroyed. If getContext() is
                // null, the restyling is skipped.
                if(nextQuestionButton != null && getContext() != null){
                    nextQuestionButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.main_button_background));
                    nextQuestionButton.setTextColor(ContextCompat.getColor(getContext(), R.color.mainButtonTextColor));
                }

            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Nulling the field after cancel lets a later onDestroyView skip the cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    private void setQuestionNumber(){
        // Question id 1 always shows "1/1", whatever its place in the sequence.
        if (mViewModel.currentEvaluationQuestion.id == 1L){
            questionNumber.setText("Question 1/1");
        }else {
            // currentItereator is zero-based, so index 2 in a sequence of 5 shows "Question 3/5".
            questionNumber.setText("Question " + (mViewModel.currentItereator +1) + "/" + mViewModel.evaluationSequence.size());
        }
    }
}
