/*
 * Opens an evaluation by asking whether to start it. While the view is built, it fetches the
 * habit's ordered question ids into the shared view model and keeps the yes button disabled until
 * they arrive. Yes logs the start and loads the question at the view model's current index,
 * replacing this page with the fragment for its scale; no hands control back to the host activity.
 * The view model comes from the activity, so the question pages that follow see the same sequence
 * and habit.
 */
package com.jalnelin.android.activity.evaluation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.FacebookSdk;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.authorization.DeviceUuidFactory;
import com.jalnelin.android.activity.evaluation.view_model.EvaluationQuestionsViewModel;
import com.jalnelin.android.model.evaluation.EvaluationFactory;
import com.jalnelin.android.model.evaluation.EvaluationQuestion;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.repository.RepositoryFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PreEvaluationPageFragment extends Fragment {
    private TextView habitTitleTextView;
    private Button yesButton;
    private Button noButton;
    private EvaluationQuestionsViewModel mViewModel;

    /**
     * Device id sent with the evaluation-started event.
     */
    protected String uuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uuid = new DeviceUuidFactory(getContext()).getDeviceUuid().toString();
        mViewModel = ViewModelProviders.of(getActivity()).get(EvaluationQuestionsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pre_evaluation_page, container, false);

        yesButton = (Button) view.findViewById(R.id.yes_button);
        yesButton.setOnClickListener(v -> onYesButtonClick());
        // Disabled so a tap cannot read a sequence that has not loaded yet. The sequence callback
        // enables it.
        yesButton.setEnabled(false);
        getHabitEvaluationSequency();

        noButton = (Button) view.findViewById(R.id.no_button);
        noButton.setOnClickListener(v -> onNoButtonClick());

        habitTitleTextView = (TextView) view.findViewById(R.id.habitTopTitle);
        setHabitTitle();

        return view;
    }

    private void onYesButtonClick(){
        EventLogger eventLogger = EventFactory.createEventLogger(FacebookSdk.getApplicationContext());
        eventLogger.logEvaluationStarted(
                mViewModel.getHabit().getId(),
                uuid
        );
        // Logging happens before the question is fetched, so a start is recorded even when the
        // sequence turns out to be empty.
        loadCurrentQuestion();
    }


    private void onNoButtonClick(){
        // Declining goes through the activity's back handling rather than popping this fragment
        // directly.
        getActivity().onBackPressed();
    }

    /**
     * A missing habit leaves the title as laid out.
     */
    private void setHabitTitle() {
        if (mViewModel.getHabit() == null){
            return;
        }
        String title = mViewModel.getHabit().getTitle();
        habitTitleTextView.setText(title);
    }

    private void loadCurrentQuestion() {
        // A null or empty sequence shows no question. It triggers a fresh fetch instead, and the
        // user has to tap yes again once that fetch arrives.
        if (mViewModel.evaluationSequence != null && mViewModel.evaluationSequence.size() > 0) {
            EvaluationFactory.getEvaluationQuestions(RepositoryFactory.getEvaluationQuestionDao(getContext()))
                    .getEvaluationQuestionDao()
                    .getEvaluationQuestion(mViewModel.evaluationSequence.get(mViewModel.currentItereator))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<EvaluationQuestion>() {
                        @Override
                        public void accept(EvaluationQuestion evaluationQuestion) {
                            // Runs on the main thread because of observeOn, which is where the
                            // fragment transaction is made.
                            mViewModel.currentEvaluationQuestion = evaluationQuestion;
                            loadQuestionView();
                        }
                    });
        } else {
            getHabitEvaluationSequency();
        }
    }

    private void loadQuestionView(){
        // The question arrives asynchronously, so the fragment may already be detached. With no
        // activity the page change is dropped.
        if (getActivity() == null)
            return;

        Fragment fragment = EvaluationUtils.getQuestionTypeByName(mViewModel.currentEvaluationQuestion.scale);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_view, fragment,"evaluationPageFragment")
                .addToBackStack(null)
                .commit();

    }

    /**
     * Reads the habit id, so the habit must already be in the view model. The fetched list
     * replaces any earlier sequence.
     */
    private void getHabitEvaluationSequency(){
            EvaluationFactory.getEvaluationQuestionSequency(RepositoryFactory.getEvaluationQuestionSequencyDao(getContext()))
                    .getEvaluationQuestionSequencyDao()
                    .getEvaluationQuestiosnIdForHabit(mViewModel.getHabit().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<Long>>() {
                @Override
                public void accept(List<Long> evaluationSequency) {
                    mViewModel.evaluationSequence = evaluationSequency;
                    // Yes becomes usable only after this callback, even when the list is empty.
                    yesButton.setEnabled(true);
                }
            });
    }
}
