/*
 * Shows the intro page before the evaluation questions. onCreate reads the device UUID and the
 * activity-scoped view model, and the continue button needs both: it logs an action-plan event for
 * the view model's habit, when one is set, and then swaps in EvaluationFragment.
 */
package com.jalnelin.android.functionalities.evaluation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.FacebookSdk;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory;
import com.jalnelin.android.functionalities.evaluation.view_model.EvaluationQuestionsViewModel;
import com.jalnelin.android.logger.EventFactory;

public class PreEvaluationPageFragment extends Fragment {

    private EvaluationQuestionsViewModel mViewModel;

    protected String uuid;

    public PreEvaluationPageFragment() {}

    private void onYesButtonClick() {
        // Logging is skipped when no habit is set, but navigation still happens.
        if (mViewModel.getHabit() != null)
            EventFactory.createEventLogger(FacebookSdk.getApplicationContext()).
                    logActionPlanQuestions(mViewModel.getHabit().getId(), uuid);
        // navigate to evaluation questions
        startEvaluation();
    }


    private void startEvaluation() {
        Fragment evaluationFragment = new EvaluationFragment();
        // Replaces whatever sits in fragment_view and adds the swap to the back stack, so Back
        // returns to this page; with no attached activity nothing happens.
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().beginTransaction().replace(
                    R.id.fragment_view, evaluationFragment, "EvaluationFragment").addToBackStack(null).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Computed once per fragment instance and reused by every button click.
        uuid = new DeviceUuidFactory(getContext()).getDeviceUuid().toString();
        mViewModel = new ViewModelProvider(requireActivity()).get(EvaluationQuestionsViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pre_evaluation_page, container, false);

        // inflate view
        view.findViewById(R.id.continue_button).setOnClickListener(view1 -> PreEvaluationPageFragment.this.onYesButtonClick());

        return view;
    }
}
