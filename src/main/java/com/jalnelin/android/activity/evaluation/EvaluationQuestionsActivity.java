package com.jalnelin.android.activity.evaluation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.common.base.Optional;
import com.jalnelin.android.MainUtils;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.evaluation.view_model.EvaluationQuestionsViewModel;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.repository.RepositoryFactory;

/**
 * Hosts the evaluation flow in R.id.fragment_view, starting with PreEvaluationPageFragment.
 */
public class EvaluationQuestionsActivity extends AbstractJalneLinActivity {

    private EvaluationQuestionsViewModel mViewModel;

    private TextView doneButton;

    public static final String EXTRA_HABIT_ID = "extra.habit.id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra yields id 0. The habit is put into the view model before any fragment is
        // added, because the pages read getHabit() when they build their views.
        long habitId = getIntent().getLongExtra(EXTRA_HABIT_ID, 0);
        mViewModel = ViewModelProviders.of(this).get(EvaluationQuestionsViewModel.class);
        getHabitById(habitId);

        setContentView(R.layout.activity_evaluation_questions);
        if(Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.standardHeaderBackground));
        }
        findViewById(R.id.backButton).setOnClickListener(new OnClickFinishActivityListener());
        doneButton = findViewById(R.id.doneButton);
        doneButton.setOnClickListener(new OnClickFinishActivityListener());

        PreEvaluationPageFragment fragment = new PreEvaluationPageFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_view, fragment , null );

        // Complete the changes added above
        ft.commit();

    }

    /**
     * Back always closes the whole evaluation; the fragment back stack is never popped.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public static final int EVALUATION_REQUEST_CODE = 105;
    public static final int EVALUATION_RESULT_DONE = 2;

    /**
     * EVALUATION_RESULT_DONE is set, and the daily focus reload flagged, only when the first
     * fragment is the result page. Any exception is logged and the activity still finishes.
     */
    @Override
    public void finish() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if( !fragmentManager.getFragments().isEmpty() ){
                if (fragmentManager.getFragments().get(0) instanceof EvaluationResultPageFragment){
                    MainUtils.setNeedReloadDailyFocusFragment(this,true);
                    Intent resultIntent = new Intent();
                    setResult(EVALUATION_RESULT_DONE, resultIntent);
                }
            }
            super.finish();
        }catch (Exception e){
            EventLogger.logError(e);
            super.finish();
        }
        super.finish();
    }

    private class OnClickFinishActivityListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private void getHabitById(long habitId){
        Habit habit;
        Optional<Habit> habitOptional = RepositoryFactory.getHabitsRepository(getApplicationContext())
                .getHabitById(habitId);

        // Guava's Optional.get throws IllegalStateException when no habit has this id.
        habit = habitOptional.get();

        mViewModel.setHabit(habit);
    }
}
