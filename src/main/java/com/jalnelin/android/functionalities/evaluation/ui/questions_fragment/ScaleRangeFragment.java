/*
 * Shows a numeric scale of up to seven tappable points, 0 through 6, and records the tapped point
 * as the answer. Points above endValue are hidden when the view is built. Each tap recolours the
 * points and immediately sends the value to the activity-scoped EvaluationQuestionsViewModel,
 * together with the initQuestion flag and question id that pick which question is answered. No
 * next button exists here, so moving on is left to the view model's other users.
 */
package com.jalnelin.android.functionalities.evaluation.ui.questions_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.evaluation.view_model.EvaluationQuestionsViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScaleRangeFragment extends Fragment {

    //ui
    private TextView mQuestionTitle;
    private TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6;
    //data
    private EvaluationQuestionsViewModel mViewModel;
    /**
     * Highest point shown; the default of 5 shows points 0 to 5.
     */
    private int endValue = 5;
    /**
     * Stays -1 until a point is tapped; only a tap sends a value to the view model.
     */
    private int value = -1;
    private boolean initQuestion = false;
    private long questionId = -1;

    public ScaleRangeFragment(){}

    /**
     * These values are also kept in the arguments, so a fragment that the framework recreates with
     * the no-arg constructor gets them back.
     */
    public ScaleRangeFragment(int highestValue, boolean initQuestion, long questionId){
        this.endValue = highestValue;
        this.initQuestion = initQuestion;
        this.questionId = questionId;
        // Keys here must match those read back in onCreateView.
        Bundle arguments = new Bundle();
        arguments.putInt("highestValue", highestValue);
        arguments.putBoolean("initQuestion", initQuestion);
        arguments.putLong("questionId", questionId);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scale_range, container, false);
        // Arguments exist only when the three-value constructor was used; otherwise the field
        // defaults stay in force.
        if (getArguments() != null) {
            endValue = getArguments().getInt("highestValue");
            initQuestion = getArguments().getBoolean("initQuestion");
            questionId = getArguments().getLong("questionId");
        }
        // Scoping to the activity gives every fragment of the same activity one shared view model
        // instance.
        mViewModel = new ViewModelProvider(requireActivity()).get(EvaluationQuestionsViewModel.class);
        mQuestionTitle = view.findViewById(R.id.question_title);
        // The question is looked up from the same flag and id that setAnswer later receives, so
        // title and answer refer to one question.
        mQuestionTitle.setText(mViewModel.getCurrentQuestion(initQuestion, questionId).getTitle());
        tv0 = view.findViewById(R.id.texview_0);
        tv1 = view.findViewById(R.id.texview_1);
        tv2 = view.findViewById(R.id.texview_2);
        tv3 = view.findViewById(R.id.texview_3);
        tv4 = view.findViewById(R.id.texview_4);
        tv5 = view.findViewById(R.id.texview_5);
        tv6 = view.findViewById(R.id.texview_6);
        setVisiblePoints();
        setOnPointClickListner();
        return view;
    }

    /**
     * Points above endValue are hidden. endValue 3 hides tv4 to tv6 and leaves 0 to 3. Any value
     * of 1 or less still leaves 0 and 1, and 6 or more shows all seven.
     */
    private void setVisiblePoints() {
        if (endValue <= 1){
            setInvisiblePoints(Arrays.asList(tv2, tv3, tv4, tv5, tv6));
        }else if(endValue == 2){
            setInvisiblePoints(Arrays.asList(tv3, tv4, tv5, tv6));
        }else if(endValue == 3){
            setInvisiblePoints(Arrays.asList(tv4, tv5, tv6));
        }else if(endValue == 4){
            setInvisiblePoints(Arrays.asList(tv5, tv6));
        }else if(endValue == 5){
            setInvisiblePoints(Arrays.asList(tv6));
        }
    }

    private void setInvisiblePoints(List<TextView> tvs){
        for(TextView tv : tvs){
            // GONE also removes the point from layout, so the visible points close up, and hidden
            // points cannot be tapped.
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener passes its own point plus the other six, hidden ones included, so only the
     * tapped point is highlighted.
     */
    private void setOnPointClickListner() {
        tv0.setOnClickListener(v -> {
            value = 0;
            setPointNumberColor(tv0, new ArrayList<TextView>(Arrays.asList(tv1, tv2, tv3, tv4, tv5, tv6)));
        });
        tv1.setOnClickListener(v -> {
            value = 1;
            setPointNumberColor(tv1, new ArrayList<TextView>(Arrays.asList(tv0, tv2, tv3, tv4, tv5, tv6)));
        });
        tv2.setOnClickListener(v -> {
            value = 2;
            setPointNumberColor(tv2, new ArrayList<TextView>(Arrays.asList(tv0, tv1, tv3, tv4, tv5, tv6)));
        });
        tv3.setOnClickListener(v -> {
            value = 3;
            setPointNumberColor(tv3, new ArrayList<TextView>(Arrays.asList(tv0, tv1, tv2, tv4, tv5, tv6)));
        });
        tv4.setOnClickListener(v -> {
            value = 4;
            setPointNumberColor(tv4, new ArrayList<TextView>(Arrays.asList(tv0, tv1, tv2, tv3, tv5, tv6)));
        });
        tv5.setOnClickListener(v -> {
            value = 5;
            setPointNumberColor(tv5, new ArrayList<TextView>(Arrays.asList(tv0, tv1, tv2, tv3, tv4, tv6)));
        });
        tv6.setOnClickListener(v -> {
            value = 6;
            setPointNumberColor(tv6, new ArrayList<TextView>(Arrays.asList(tv0, tv1, tv2, tv3, tv4, tv5)));
        });
    }

    /**
     * The answer is written to the view model on every tap. It needs an attached fragment for
     * getContext().
     */
    private void setPointNumberColor(TextView textView, List<TextView> tvList){
        // Point 0 is coloured mainAppColor and any other chosen point green, as on the face scale.
        if(textView == tv0){
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.mainAppColor));
        }else{
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.green_checkmark_color));
        }
        for(TextView tv : tvList){
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.standard_inactive_color));
        }
        // The int is widened to long for setAnswer; null is passed as its third argument.
        mViewModel.setAnswer(initQuestion, questionId, null, (long) value);
    }
}
