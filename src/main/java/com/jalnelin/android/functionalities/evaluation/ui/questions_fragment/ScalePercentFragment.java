/*
 * Shows one evaluation question as a seek bar and stores its progress as the rating in the
 * activity-scoped EvaluationQuestionsViewModel. The question is chosen by initQuestion and
 * questionId, passed through the constructor and read back from the arguments in onCreateView. On
 * creation the bar is set to a stored rating for an initial question, or else a rating of 0 is
 * saved, and from then on every change to the bar is saved.
 */
package com.jalnelin.android.functionalities.evaluation.ui.questions_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalnelin.android.R;
import com.jalnelin.android.firestore.models.user_data.EvaluationAnswer;
import com.jalnelin.android.functionalities.evaluation.view_model.EvaluationQuestionsViewModel;

public class ScalePercentFragment extends Fragment {
    private EvaluationQuestionsViewModel mViewModel;
    private SeekBar seekBar;
    private long questionId = -1;
    private boolean initQuestion = false;

    public ScalePercentFragment() {
        // Required empty public constructor
    }

    public ScalePercentFragment(boolean initQuestion, long questionId) {
        this.initQuestion = initQuestion;
        this.questionId = questionId;
        // Also kept in the arguments, which the framework hands back when it recreates the
        // fragment with the empty constructor.
        Bundle arguments = new Bundle();
        arguments.putBoolean("initQuestion", initQuestion);
        arguments.putLong("questionId", questionId);
        setArguments(arguments);
    }

    private void setSeekBarClickListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so changes made by setProgress in onCreateView are saved
                // the same way as drags.
                mViewModel.setAnswer(initQuestion, questionId, null, (long) progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scale_percent, container, false);
        // Arguments set by the two-argument constructor replace the defaults, which also restores
        // the question for a fragment recreated through the empty constructor.
        if (getArguments() != null) {
            initQuestion = getArguments().getBoolean("initQuestion");
            questionId = getArguments().getLong("questionId");
        }

        // setup view model
        mViewModel = new ViewModelProvider(requireActivity()).get(EvaluationQuestionsViewModel.class);

        // set question title
        ((TextView)(view.findViewById(R.id.question_title))).setText(mViewModel.getCurrentQuestion(initQuestion, questionId).getTitle());

        // inflate view
        seekBar = view.findViewById(R.id.seek_bar);
        // The listener is attached before the restore below, so the setProgress there goes through
        // it too.
        setSeekBarClickListener();
        // if answer is found in the view model set seek bar initial progress to previous answer value
        if (initQuestion && !mViewModel.getInitQuestionsAnswers().isEmpty() && mViewModel.getInitQuestionsAnswers().containsKey(String.valueOf(questionId))
                && mViewModel.getInitQuestionsAnswers().get(String.valueOf(questionId)) != null
                && ((EvaluationAnswer) mViewModel.getInitQuestionsAnswers().get(String.valueOf(questionId))).getRating() != null) {
            // Only initial questions are looked up, under the id as a string, so 7 is found as
            // "7"; each step of the condition guards against a missing key, null entry or null
            // rating.
            long previousAnswer = ((EvaluationAnswer) mViewModel.getInitQuestionsAnswers().get(String.valueOf(questionId))).getRating();
            seekBar.setProgress((int) previousAnswer);
        }
        // save default answer when opening the question page
        else {
            // Runs for every non-initial question and for initial ones without a stored rating, so
            // the view model holds 0 even if the user never moves the bar.
            mViewModel.setAnswer(initQuestion, questionId, null, (long) 0);
        }

        return view;
    }
}
