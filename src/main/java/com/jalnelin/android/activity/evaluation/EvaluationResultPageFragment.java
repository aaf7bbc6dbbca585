/*
 * Shows the outcome of an evaluation. It computes progress from the answers in the shared view
 * model, fills a percentage, up to three stars and two summary lines, and saves the result once.
 * It extends the question page to reuse its view model, setHabitTitle and saveResult. The
 * summaries compare the new progress with the habit's last stored result before today, fetched
 * asynchronously; when there is no earlier result the comparison uses 0. On the page's first
 * display the user is also asked to rate the app.
 */
package com.jalnelin.android.activity.evaluation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnelin.android.R;
import com.jalnelin.android.activity.habit_summary.AppRate;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;
import com.jalnelin.android.model.evaluation.EvaluationFactory;
import com.jalnelin.android.model.evaluation.EvaluationResult;
import com.jalnelin.android.model.evaluation.evaluation_logic.EvaluationLogic;
import com.jalnelin.android.repository.RepositoryFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.sql.Date;
import java.util.Calendar;

public class EvaluationResultPageFragment extends EvaluationQuestionPageFragment {


    private ImageView firstStar;
    private ImageView secondStar;
    private ImageView thirdStar;

    private TextView progressTextView;

    private TextView habitTitleTextView;
    private TextView summaryTextView;
    private TextView secondSummaryTextView;

    /**
     * Keeps saveResult to at most one call per instance, and also tells whether the rating prompt
     * has already had its turn.
     */
    private boolean resultSaved;

    public EvaluationResultPageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluation_result_page, container, false);

        progressTextView = view.findViewById(R.id.progress);
        firstStar = view.findViewById(R.id.first_star_imageview);
        secondStar = view.findViewById(R.id.second_star_imageview);
        thirdStar = view.findViewById(R.id.third_star_imageview);

        habitTitleTextView = (TextView) view.findViewById(R.id.habitTopTitle);
        setHabitTitle(habitTitleTextView);

        summaryTextView = (TextView) view.findViewById(R.id.summary_message);
        secondSummaryTextView = (TextView) view.findViewById(R.id.second_summary);

        // This both updates the view and saves a result, but the result is stored only on the
        // first creation of this page, not when its view is recreated.
        if (savedInstanceState != null) {
            // A restored page has already saved its result and shown the rating prompt.
            resultSaved = true;
        }
        // Read before calculateEvaluation, because that call sets resultSaved to true.
        boolean firstDisplay = !resultSaved;
        calculateEvaluation();

        if (firstDisplay) {
            AppRate appRate = new AppRate();
            appRate.askUserToRateApp((AbstractJalneLinActivity) getActivity());
        }

        return view;
    }

    private void calculateEvaluation() {
        // Answers and questions are passed as the parallel lists filled by saveAnswer. The result
        // is used as a fraction where 1 means full marks.
        double progress = EvaluationLogic.calculateEvaluationResult(
                mViewModel.evaluationAnswers,
                mViewModel.evaluationQuestions
        );
        setProgress((float)progress);
    }


    private void setProgress(float progress){
        setStarsColor(progress);
        // Rounds to the nearest percent: 0.756 gives 75.6 and shows "76 %".
        progressTextView.setText( Math.round(progress / 0.01 ) + " %");

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // java.util.Date expects the year counted from 1900
        EvaluationFactory.getEvaluationResults(RepositoryFactory.getEvaluationResultDao(getContext()))
                .getEvaluationResultDao()
                .getLastBeforeEvaluationResult(
                        new Date(new java.util.Date(currentYear - 1900,currentMonth,currentDay,0,0,0).getTime()),
                        mViewModel.getHabit().getId()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(
                        new EvaluationResult(
                                (float) -1,
                                new Date(new java.util.Date().getTime()),
                                1L
                        )
                )
                .subscribe(new Consumer<EvaluationResult>() {
                    @Override
                    public void accept(EvaluationResult evaluationResult) {
                        // -1 comes only from the defaultIfEmpty placeholder, so having no earlier
                        // result counts as previous progress 0.
                        if (evaluationResult.progress == -1){
                            setSummaryText(progress,0f);
                        }else{
                            setSummaryText(progress,evaluationResult.progress);
                        }
                    }
                });

        // Runs right after the lookup is subscribed, without waiting for its callback.
        if (!resultSaved) {
            saveResult(progress);
            resultSaved = true;
        }
    }

    private void setSummaryText(float currentProgress, float previousProgress ){
        // Example: current 0.6 against previous 0.4 gives "Good job!", 0.4 against 0.6 gives "You
        // could have done better :)", and exactly 1 always gives "Excellent job!".
        String summaryText = currentProgress == 1 ? "Excellent job!" :
                currentProgress > previousProgress ?  "Good job!" : "You could have done better :)";
        summaryTextView.setText(summaryText);
        setSecondSummaryText(currentProgress,previousProgress);
    }

    private void setSecondSummaryText(float currentProgress, float previousProgress){
        String summaryText;

        // Example: an improvement to 0.7 shows "Keep going to earn more stars!", while a drop from
        // 0.8 to 0.6 shows the personal-best message because previous is above 0.5.
        if (currentProgress > previousProgress || currentProgress == 1) {
            summaryText =
                    currentProgress < 0.5 ? "Keep going to earn some stars!" :
                            currentProgress < 1 ? "Keep going to earn more stars!" : "You've got all the stars!";
        }else {
            summaryText = previousProgress > 0.5 ?
                    "You did not earn any stars this time. Don’t worry, we will always remember your personal best." :
                    "You did not earn stars this time.";
        }
        secondSummaryTextView.setText(summaryText);
    }

    private void setStarsColor(float progress) {
        // Truncates rather than rounds, so 0.756 gives 75 and lights two stars. The first star
        // needs 50, the second 75, and the third exactly 100.
        int percentage = (int) (progress / 0.01 );
        if(percentage >= 50){
            firstStar.setColorFilter(ContextCompat.getColor(getContext(),R.color.mainAppColor));
        }
        if(percentage >= 75){
            secondStar.setColorFilter(ContextCompat.getColor(getContext(),R.color.mainAppColor));
        }
        if(percentage == 100){
            thirdStar.setColorFilter(ContextCompat.getColor(getContext(),R.color.mainAppColor));
        }

    }

    /**
     * Ends the whole evaluation screen, not just this page.
     */
    private void finishEvaluation(){
        getActivity().finish();
    }
}
