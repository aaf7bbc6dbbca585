/*
 * Shows the closing page of an evaluation: five stars lit according to the answer sum held in the
 * activity-scoped EvaluationQuestionsViewModel, which the question pages fill in. Building the
 * view also asks the user to rate the app and marks the RETURN_TO_YOUR_FOCUS guide step done, so
 * both happen each time the view is created. The continue button ends the host activity with
 * RESULT_OK.
 */
package com.jalnelin.android.functionalities.evaluation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.functionalities.app_rate.AppRate;
import com.jalnelin.android.functionalities.evaluation.view_model.EvaluationQuestionsViewModel;
import com.jalnelin.android.functionalities.habit_summary.home_page.guide.GuideStep;
import com.jalnelin.android.utils.MainUtils;

public class EvaluationResultPageFragment extends Fragment {

    private ImageView firstStar;
    private ImageView secondStar;
    private ImageView thirdStar;
    private ImageView fourthStar;
    private ImageView fifthStar;

    public EvaluationResultPageFragment() {
        // Required empty public constructor
    }

    /**
     * Hands RESULT_OK with an empty Intent to the activity that started this one for a result,
     * then closes it; the result has to be set before finish() to reach that caller.
     */
    private void finishEvaluation() {
        requireActivity().setResult(Activity.RESULT_OK, new Intent());
        requireActivity().finish();
    }

    private void setProgress(int maxProgress) {
        // Only forwards to setStarsColor, so the stars must already be looked up; this is why it
        // runs after the findViewById calls in onCreateView.
        setStarsColor(maxProgress);
    }

    /**
     * Each star lights at its own threshold and none is ever cleared, so stars above the sum keep
     * their layout color; for example a sum of 65 passes 20, 40 and 60 and lights three stars,
     * while the fifth lights only when the sum is exactly 100.
     */
    private void setStarsColor(int progress) {
        if (progress >= 20)
            firstStar.setColorFilter(ContextCompat.getColor(requireContext(), R.color.mainAppColor));
        if (progress >= 40)
            secondStar.setColorFilter(ContextCompat.getColor(requireContext(), R.color.mainAppColor));
        if (progress >= 60)
            thirdStar.setColorFilter(ContextCompat.getColor(requireContext(), R.color.mainAppColor));
        if (progress >= 80)
            fourthStar.setColorFilter(ContextCompat.getColor(requireContext(), R.color.mainAppColor));
        if (progress == 100)
            fifthStar.setColorFilter(ContextCompat.getColor(requireContext(), R.color.mainAppColor));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_evaluation_result_page, container, false);

        // setup view model
        EvaluationQuestionsViewModel mViewModel = new ViewModelProvider(requireActivity()).get(EvaluationQuestionsViewModel.class);

        // inflate view

        firstStar = view.findViewById(R.id.first_star_imageview);
        secondStar = view.findViewById(R.id.second_star_imageview);
        thirdStar = view.findViewById(R.id.third_star_imageview);
        fourthStar = view.findViewById(R.id.fourth_star_imageview);
        fifthStar = view.findViewById(R.id.fifth_star_imageview);

        view.findViewById(R.id.continue_button).setOnClickListener(view1 -> finishEvaluation());

        // set progress based on the sum of answers
        setProgress(mViewModel.getAnswerSum());

        // The host activity must be an AbstractJalneLinActivity, or this cast throws.
        new AppRate().askUserToRateApp((AbstractJalneLinActivity) getActivity());
        MainUtils.setMentoristGuideStepCompleted(getContext(), GuideStep.RETURN_TO_YOUR_FOCUS, true);
        return view;
    }
}
