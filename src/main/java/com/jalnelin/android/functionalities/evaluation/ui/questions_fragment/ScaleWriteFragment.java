/*
 * Builds one written-answer question screen. The question id comes through the arguments, which
 * override the field. The view model, scoped to the activity, supplies the title and any earlier
 * init answer. Every text change writes the whole current text back through setAnswer together
 * with the init flag.
 */
package com.jalnelin.android.functionalities.evaluation.ui.questions_fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalnelin.android.R;
import com.jalnelin.android.firestore.models.user_data.EvaluationAnswer;
import com.jalnelin.android.functionalities.evaluation.view_model.EvaluationQuestionsViewModel;

/**
 * Question answered with written text, stored as the answer with no rating. The question is an
 * init question when the habit's init questions hold its id.
 */
public class ScaleWriteFragment extends Fragment {
    private EvaluationQuestionsViewModel mViewModel;
    /**
     * Stays -1 for an instance made with the empty constructor and no arguments.
     */
    private long questionId = -1;

    public ScaleWriteFragment() {
        // Required empty public constructor
    }

    public ScaleWriteFragment(long questionId) {
        this.questionId = questionId;
        // Also kept in the arguments, which the framework hands back when it recreates the
        // fragment with the empty constructor.
        Bundle arguments = new Bundle();
        arguments.putLong("questionId", questionId);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scale_write, container, false);
        if (getArguments() != null) {
            // getLong returns 0 when the key is missing from a non-null bundle.
            questionId = getArguments().getLong("questionId");
        }
        // Scoped to the activity, so it outlives this fragment and is shared with any fragment of
        // the same activity.
        mViewModel = new ViewModelProvider(requireActivity()).get(EvaluationQuestionsViewModel.class);
        // The init questions are checked first; the title lookup after this line uses the flag set
        // here.
        boolean initQuestion = mViewModel.getCurrentQuestion(true, questionId) != null;

        ((TextView) view.findViewById(R.id.question_title)).setText(mViewModel.getCurrentQuestion(initQuestion, questionId).getTitle());

        EditText answer = view.findViewById(R.id.answer_et);
        // Answers are keyed by the id as a decimal string; for example, 42 becomes "42".
        EvaluationAnswer previous = mViewModel.getInitQuestionsAnswers().get(String.valueOf(questionId));
        // The lookup runs for every question, but only an init question with a non-null stored
        // answer is prefilled.
        if (initQuestion && previous != null && previous.getAnswer() != null) {
            answer.setText(previous.getAnswer());
        }
        // The listener is attached after the prefill, so restoring the earlier answer does not
        // call setAnswer.
        answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each change with the full text, so the stored answer tracks the
                // field; clearing the field stores an empty string.
                mViewModel.setAnswer(initQuestion, questionId, s.toString(), null);
            }
        });
        return view;
    }
}
