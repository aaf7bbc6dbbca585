/*
 * Asks the user to rate on five face buttons, scored 0 to 4. A tap stores the score in value,
 * highlights the tapped face, greys the other four and enables the next button. Pressing next
 * copies the score into the view model's currentAnswer and hands off to the inherited
 * onNextButtonClick. Until a face is tapped, value stays at -1 and the button stays disabled.
 */
package com.jalnelin.android.activity.evaluation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalnelin.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScaleFacesFragment extends EvaluationQuestionPageFragment{

    //ui
    private TextView mQuestionTitle;
    private TextView habitTitleTextView;
    private TextView questionNumber;
    private ImageButton face0, face1, face2, face3, face4;
    private Button nextQuestionButton;
    //data
    private int value = -1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scale_faces, container, false);
        mQuestionTitle = view.findViewById(R.id.question_title);
        mQuestionTitle.setText(mViewModel.currentEvaluationQuestion.title);
        habitTitleTextView = view.findViewById(R.id.habitTopTitle);
        setHabitTitle(habitTitleTextView);
        questionNumber = view.findViewById(R.id.question_number);
        setQuestionNumber();
        face0 = view.findViewById(R.id.face_0);
        face1 = view.findViewById(R.id.face_1);
        face2 = view.findViewById(R.id.face_2);
        face3 = view.findViewById(R.id.face_3);
        face4 = view.findViewById(R.id.face_4);
        nextQuestionButton = view.findViewById(R.id.next_question_button);
        // The button is only enabled by setFacesColor, which runs on a face tap, so the -1
        // starting value can never be submitted.
        nextQuestionButton.setEnabled(false);
        nextQuestionButton.setOnClickListener(v -> {
            // The score is read at click time, so the last face tapped wins.
            mViewModel.currentAnswer = value;
            onNextButtonClick();
        });
        setOnFacesClickListner();
        return view;
    }

    /**
     * Each listener passes its own button plus the other four, so exactly one face is highlighted
     * after any tap. Tapping face3, for example, sets value to 3 and greys faces 0, 1, 2 and 4.
     */
    private void setOnFacesClickListner() {
        face0.setOnClickListener(v -> {
            value = 0;
            setFacesColor(face0, new ArrayList<ImageButton>(Arrays.asList(face1, face2, face3, face4)));
        });
        face1.setOnClickListener(v -> {
            value = 1;
            setFacesColor(face1, new ArrayList<ImageButton>(Arrays.asList(face0, face2, face3, face4)));
        });
        face2.setOnClickListener(v -> {
            value = 2;
            setFacesColor(face2, new ArrayList<ImageButton>(Arrays.asList(face0, face1, face3, face4)));
        });
        face3.setOnClickListener(v -> {
            value = 3;
            setFacesColor(face3, new ArrayList<ImageButton>(Arrays.asList(face0, face1, face2, face4)));
        });
        face4.setOnClickListener(v -> {
            value = 4;
            setFacesColor(face4, new ArrayList<ImageButton>(Arrays.asList(face0, face1, face2, face3)));
        });

    }

    /**
     * The lowest face (face0) is tinted with mainAppColor; any other chosen face is tinted green.
     * getContext() must be non-null, which holds while the fragment is attached and its buttons
     * are clickable.
     */
    private void setFacesColor(ImageButton faceBtn, List<ImageButton> facees){
        if(faceBtn == face0){
            faceBtn.setColorFilter(ContextCompat.getColor(getContext(), R.color.mainAppColor));
        }else{
            faceBtn.setColorFilter(ContextCompat.getColor(getContext(), R.color.green_checkmark_color));
        }
        for (ImageButton ib : facees){
            ib.setColorFilter(ContextCompat.getColor(getContext(), R.color.standard_inactive_color));
        }
        // The button is restyled from its disabled look to the main button look once a choice
        // exists.
        nextQuestionButton.setEnabled(true);
        nextQuestionButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.main_button_background));
        nextQuestionButton.setTextColor(ContextCompat.getColor(getContext(), R.color.mainButtonTextColor));
    }

    private void setQuestionNumber(){
        // Shows the one-based position, e.g. index 0 of 4 gives "Question 1/4".
        questionNumber.setText("Question " + (mViewModel.currentItereator + 1) + "/" + mViewModel.evaluationSequence.size());
    }
}
