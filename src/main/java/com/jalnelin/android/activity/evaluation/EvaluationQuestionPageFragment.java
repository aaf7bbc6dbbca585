/*
 * Drives one habit evaluation through its questions and keeps all progress in an activity-scoped
 * view model. That state holds the sequence of question ids, the current index, the chosen answer,
 * the running sum, and the answered questions and answers as parallel lists. Each question is
 * fetched from the DAO on an IO thread and shown by replacing the fragment_view container with the
 * fragment for its scale. On next, a chosen answer is saved, persisted and logged, and while the
 * sum stays below the question's required points every remaining question is recorded with answer
 * 0. When the index reaches the last id, the result page replaces the question.
 */
package com.jalnelin.android.activity.evaluation;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.FacebookSdk;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory;
import com.jalnelin.android.activity.evaluation.view_model.EvaluationQuestionsViewModel;
import com.jalnelin.android.utils.UserLevelingUtils;
import com.jalnelin.android.model.evaluation.EvaluationAnswer;
import com.jalnelin.android.model.evaluation.EvaluationFactory;
import com.jalnelin.android.model.evaluation.EvaluationQuestion;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.repository.RepositoryFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.sql.Date;

public class EvaluationQuestionPageFragment extends Fragment {

    /**
     * Fetched from the activity, so every page of one evaluation reads and writes the same state.
     */
    EvaluationQuestionsViewModel mViewModel;
    private String uuid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent with every logged answer and result.
        uuid = new DeviceUuidFactory(getContext()).getDeviceUuid().toString();
        mViewModel = ViewModelProviders.of(getActivity()).get(EvaluationQuestionsViewModel.class);
    }

    /**
     * Leaves the view untouched when no habit is loaded.
     */
    void setHabitTitle(TextView view) {
        if (mViewModel.getHabit() == null){
            return;
        }
        String title = mViewModel.getHabit().getTitle();
        view.setText(title);
    }

    void onNextButtonClick(){
        // A negative currentAnswer means nothing was chosen, so nothing is saved or added to the
        // sum. loadNextQuestion sets -1 before each question.
        if (mViewModel.currentAnswer >= 0){
            saveAnswer();
        }

        // Example: requiredPoints 3 with answerSum 2 skips the remaining questions. currentAnswer
        // is set to 0 first, so each skipped question is saved as a 0 answer.
        if (mViewModel.currentEvaluationQuestion.requiredPoints > mViewModel.answerSum){ //finished
            mViewModel.currentAnswer = 0;
            loadAllRestQuestion();
        } else {
            loadNextQuestion();
        }
    }

    void loadCurrentQuestion() {
        // The callback arrives on the main thread, where the question is stored and its page
        // shown.
        EvaluationFactory.getEvaluationQuestions(RepositoryFactory.getEvaluationQuestionDao(getContext()))
                .getEvaluationQuestionDao()
                .getEvaluationQuestion(mViewModel.evaluationSequence.get(mViewModel.currentItereator))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EvaluationQuestion>() {
                    @Override
                    public void accept(EvaluationQuestion evaluationQuestion) {
                        mViewModel.currentEvaluationQuestion = evaluationQuestion;
                        loadQuestionView();
                    }
                });

    }

    void loadQuestionView(){
        // The question's scale string picks the fragment, e.g. "yesNo" or "range1to5".
        Fragment fragment = EvaluationUtils.getQuestionTypeByName(mViewModel.currentEvaluationQuestion.scale);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_view, fragment,"evaluationPageFragment")
                .addToBackStack(null)
                .commit();

    }

    /**
     * evaluationQuestions and evaluationAnswers each grow by one entry per call, so index i of one
     * matches index i of the other when the result is computed.
     */
    private void saveAnswer(){
        mViewModel.evaluationQuestions.add(mViewModel.currentEvaluationQuestion);
        // The answer is stamped with the current time as a java.sql.Date and needs a loaded habit
        // for its id.
        EvaluationAnswer evaluationAnswer = EvaluationFactory.createEvaluationAnswer(
                mViewModel.currentAnswer,
                (mViewModel.currentEvaluationQuestion.id),
                mViewModel.getHabit().getId(),
                new Date(new java.util.Date().getTime())
        );
        mViewModel.evaluationAnswers.add(evaluationAnswer);
        mViewModel.answerSum += mViewModel.currentAnswer;

        EvaluationFactory.getEvaluationAnswers(RepositoryFactory.getEvaluationAnswerDao(getContext()))
                .addNewEvaluationAnswer(evaluationAnswer);

        EventLogger eventLogger = EventFactory.createEventLogger(FacebookSdk.getApplicationContext());
        eventLogger.logEvaluationAnswer(
                mViewModel.getHabit().getId(),
                mViewModel.currentEvaluationQuestion.id,
                mViewModel.currentAnswer,
                uuid
        );
    }

    /**
     * Stores the result in the view model, persists it, logs it with the device id and awards the
     * evaluation points. The result page calls it only while its resultSaved flag is false.
     */
    void saveResult(float progress){

        mViewModel.evaluationResult = EvaluationFactory.createEvaluationResult(
                progress,
                new Date(new java.util.Date().getTime()),
                mViewModel.getHabit().getId()
        );

        EvaluationFactory.getEvaluationResults(RepositoryFactory.getEvaluationResultDao(getContext()))
                .addNewEvaluationResult(mViewModel.evaluationResult);

        EventLogger eventLogger = EventFactory.createEventLogger(FacebookSdk.getApplicationContext());
        eventLogger.logEvaluationResult(
                mViewModel.getHabit().getId(),
                progress,
                uuid
        );

        UserLevelingUtils.addUserPoints(FacebookSdk.getApplicationContext(), UserLevelingUtils.Points.EVALUATION);
    }


    /**
     * Runs as a callback chain rather than a loop. Each fetched question is saved with
     * currentAnswer, which is 0 here, and the next index is requested only inside the callback, so
     * saves happen in sequence order.
     */
    private void loadAllRestQuestion(){
        mViewModel.currentItereator++;

        if (mViewModel.currentItereator < mViewModel.evaluationSequence.size()){
            //recursion
            EvaluationFactory.getEvaluationQuestions(RepositoryFactory.getEvaluationQuestionDao(getContext()))
                    .getEvaluationQuestionDao()
                    .getEvaluationQuestion(mViewModel.evaluationSequence.get(mViewModel.currentItereator))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<EvaluationQuestion>() {
                        @Override
                        public void accept(EvaluationQuestion evaluationQuestion) {
                            mViewModel.currentEvaluationQuestion = evaluationQuestion;
                            saveAnswer();
                            loadAllRestQuestion();
                        }
                    });


        } else { //finish
            // Trace for 4 ids: the index ends at 4, is put back to 3, and appending id 1 makes the
            // size 5. loadNextQuestion then sees 3 != 4, advances to 4 and loads the question with
            // id 1 before the result page.
            mViewModel.currentItereator--;
            mViewModel.evaluationSequence.add(1L);

            loadNextQuestion();
        }
    }

    private void loadNextQuestion() {
        // At the last index the result page is shown instead of another question. Otherwise the
        // answer is reset to -1 (none chosen) and the next id is loaded.
        if (mViewModel.currentItereator == mViewModel.evaluationSequence.size() - 1){
            EvaluationResultPageFragment evaluationResultPageFragment = new EvaluationResultPageFragment();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_view, evaluationResultPageFragment,"evaluationResultPageFragment")
                    .addToBackStack(null)
                    .commit();
        } else{
            mViewModel.currentAnswer = -1;
            mViewModel.currentItereator++;
            loadCurrentQuestion();
        }

    }
}
