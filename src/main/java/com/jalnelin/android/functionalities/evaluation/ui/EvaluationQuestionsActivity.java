/*
 * Hosts the evaluation pages for one habit whose id comes in the intent. It shows the
 * pre-evaluation page once the view model reports the habit loaded, and closes on any other
 * status. Back navigation closes the whole screen, and finishing after the result page reports a
 * completed evaluation to the caller.
 */
package com.jalnelin.android.functionalities.evaluation.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.functionalities.evaluation.view_model.EvaluationQuestionsViewModel;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.utils.MainUtils;

public class EvaluationQuestionsActivity extends AbstractJalneLinActivity {

    private EvaluationQuestionsViewModel mViewModel;

    public static final String EXTRA_HABIT_ID = "extra.habit.id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The habit is loaded into the activity's view model before any fragment is added,
        // because the pages read getHabit() when they build their views. A habit that cannot be
        // loaded closes the screen.
        String habitId = getIntent().getStringExtra(EXTRA_HABIT_ID);
        // Obtained before any fragment is added, so the pages get this same instance through the
        // activity.
        mViewModel = new ViewModelProvider(this).get(EvaluationQuestionsViewModel.class);

        setContentView(R.layout.activity_evaluation_questions);
        if(Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.standardHeaderBackground));
        }

        mViewModel.getHabitLoadStatus().observe(this, status -> {
            // Any status other than 1 ends the screen.
            if (status != 1) {
                finish();
            } else if (savedInstanceState == null && getSupportFragmentManager().getFragments().isEmpty()) {
                PreEvaluationPageFragment fragment = new PreEvaluationPageFragment();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fragment_view, fragment , null );

                // Complete the changes added above
                ft.commit();
            }
        });
        // A missing extra is passed as an empty id rather than null.
        mViewModel.loadHabit(habitId == null ? "" : habitId);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onBackButtonClick(View view) {
        finish();
    }

    public static final int EVALUATION_REQUEST_CODE = 105;
    /**
     * Result code set when the evaluation reached its result page.
     */
    public static final int EVALUATION_RESULT_DONE = 2;

    @Override
    public void finish() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Only the fragment at index 0 of the manager's list is checked. When it is the result
            // page, the daily focus page is flagged for reload and EVALUATION_RESULT_DONE is set
            // as the result.
            if( !fragmentManager.getFragments().isEmpty() ){
                if (fragmentManager.getFragments().get(0) instanceof EvaluationResultPageFragment){
                    MainUtils.setNeedReloadDailyFocusFragment(this,true);
                    Intent resultIntent = new Intent();
                    setResult(EVALUATION_RESULT_DONE, resultIntent);
                }
            }
        }catch (Exception e){
            // A failure here is logged and the activity still finishes.
            EventLogger.logError(e);
        }
        super.finish();
    }
}
