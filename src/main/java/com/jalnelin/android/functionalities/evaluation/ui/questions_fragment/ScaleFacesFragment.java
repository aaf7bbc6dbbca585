/*
 * Shows one evaluation question as five face buttons, rated 0 to 4, and stores the chosen rating
 * in the activity-scoped EvaluationQuestionsViewModel. The question is picked by initQuestion and
 * questionId, passed through the constructor and read back from the arguments in onCreateView. A
 * tap saves the rating with setAnswer, then tints the chosen face with its own color and the other
 * four with the secondary text color. For initial questions already answered, onCreateView replays
 * the click on the saved face, which both redraws the selection and saves the same rating again.
 */
package com.jalnelin.android.functionalities.evaluation.ui.questions_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalnelin.android.R;
import com.jalnelin.android.firestore.models.user_data.EvaluationAnswer;
import com.jalnelin.android.functionalities.evaluation.view_model.EvaluationQuestionsViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScaleFacesFragment extends Fragment {
    private EvaluationQuestionsViewModel mViewModel;
    /**
     * Faces 0 to 4 stand for ratings 0 to 4; setFacesColor tells them apart by reference, so they
     * must be looked up before any click.
     */
    private ImageButton face0;
    private ImageButton face1;
    private ImageButton face2;
    private ImageButton face3;
    private ImageButton face4;
    /**
     * Created with no arguments, these stay at -1 and false.
     */
    private long questionId = -1;
    private boolean initQuestion = false;

    public ScaleFacesFragment() {
        // Required empty public constructor
    }

    public ScaleFacesFragment(boolean initQuestion, long questionId) {
        this.initQuestion = initQuestion;
        this.questionId = questionId;
        // Also kept in the arguments, which the framework hands back when it recreates the
        // fragment with the empty constructor.
        Bundle arguments = new Bundle();
        arguments.putBoolean("initQuestion", initQuestion);
        arguments.putLong("questionId", questionId);
        setArguments(arguments);
    }

    /**
     * Matches imageButton against face0 to face3 and lets anything else fall to faceColor5, so
     * face4 needs no check of its own; helperList must hold the four faces not chosen, or an
     * earlier choice keeps its tint.
     */
    private void setFacesColor(ImageButton imageButton, List<ImageButton> helperList) {
        if (imageButton == face0)
            imageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.faceColor1));
        else if (imageButton == face1)
            imageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.faceColor2));
        else if (imageButton == face2)
            imageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.faceColor3));
        else if (imageButton == face3)
            imageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.faceColor4));
        else
            imageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.faceColor5));
        for (ImageButton otherImageButton: helperList) {
            otherImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.textSecondary));
        }
    }

    /**
     * Each listener passes null as the third argument and its face index as the rating, and saves
     * before recoloring.
     */
    private void setOnFacesClickListener() {
        face0.setOnClickListener(view -> {
            mViewModel.setAnswer(initQuestion, questionId, null, 0L);
            setFacesColor(face0, new ArrayList<>(Arrays.asList(face1, face2, face3, face4)));
        });
        face1.setOnClickListener(view -> {
            mViewModel.setAnswer(initQuestion, questionId, null, 1L);
            setFacesColor(face1, new ArrayList<>(Arrays.asList(face0, face2, face3, face4)));
        });
        face2.setOnClickListener(view -> {
            mViewModel.setAnswer(initQuestion, questionId, null, 2L);
            setFacesColor(face2, new ArrayList<>(Arrays.asList(face0, face1, face3, face4)));
        });
        face3.setOnClickListener(view -> {
            mViewModel.setAnswer(initQuestion, questionId, null, 3L);
            setFacesColor(face3, new ArrayList<>(Arrays.asList(face0, face1, face2, face4)));
        });
        face4.setOnClickListener(view -> {
            mViewModel.setAnswer(initQuestion, questionId, null, 4L);
            setFacesColor(face4, new ArrayList<>(Arrays.asList(face0, face1, face2, face3)));
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scale_faces, container, false);
        // Overrides the field values with the saved arguments; for a fragment recreated through
        // the empty constructor this is where the question identity comes back.
        if (getArguments() != null) {
            initQuestion = getArguments().getBoolean("initQuestion");
            questionId = getArguments().getLong("questionId");
        }

        // setup view model
        mViewModel = new ViewModelProvider(requireActivity()).get(EvaluationQuestionsViewModel.class);

        // set question title
        ((TextView)(view.findViewById(R.id.question_title))).setText(mViewModel.getCurrentQuestion(initQuestion, questionId).getTitle());

        // inflate view
        face0 = view.findViewById(R.id.face_0);
        face1 = view.findViewById(R.id.face_1);
        face2 = view.findViewById(R.id.face_2);
        face3 = view.findViewById(R.id.face_3);
        face4 = view.findViewById(R.id.face_4);
        // Listeners are attached before the restore below, since callOnClick only does something
        // once a listener is set.
        setOnFacesClickListener();

        // set selected option if the question has been answered previously
        if (initQuestion && !mViewModel.getInitQuestionsAnswers().isEmpty() && mViewModel.getInitQuestionsAnswers().containsKey(String.valueOf(questionId))
            && mViewModel.getInitQuestionsAnswers().get(String.valueOf(questionId)) != null
                && ((EvaluationAnswer) mViewModel.getInitQuestionsAnswers().get(String.valueOf(questionId))).getRating() != null) {
            // Answers are keyed by the question id as a string, so id 7 is stored under "7"; only
            // initial questions are restored, and the condition above checks each step so a
            // missing key, null entry or null rating skips restoring.
            long previousAnswer = ((EvaluationAnswer) mViewModel.getInitQuestionsAnswers().get(String.valueOf(questionId))).getRating();
            // A rating outside 0 to 4 matches no face, so no face is tinted and nothing is saved
            // again.
            if (previousAnswer == 0)
                face0.callOnClick();
            else if (previousAnswer == 1)
                face1.callOnClick();
            else if (previousAnswer == 2)
                face2.callOnClick();
            else if (previousAnswer == 3)
                face3.callOnClick();
            else if (previousAnswer == 4)
                face4.callOnClick();
        }
        return view;
    }
}
