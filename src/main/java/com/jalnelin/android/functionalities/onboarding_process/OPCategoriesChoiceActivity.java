/*
 * Runs the onboarding step where the user picks book categories. onCreate sets the layout and
 * calls initViews, which loads the app configuration off the main thread and, back on the main
 * thread, fills the RecyclerView with an adapter built from the onboarding subset of the
 * configured categories and wires the next button. Clicking next checks the adapter's selected
 * keys against a minimum count, logs each key, stores them in the user's private data and then
 * opens QuestionToUserActivity, finishing this screen. The adapter field and the click listener
 * exist only after the configuration has arrived.
 */
package com.jalnelin.android.functionalities.onboarding_process;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.extensions.ViewUtils;
import com.jalnelin.android.firestore.FirestoreRepository;
import com.jalnelin.android.firestore.UserPrivateRepository;
import com.jalnelin.android.firestore.utils.BookCategoryUtils;
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs;
import com.jalnelin.android.functionalities.onboarding_process.caterogies.CategoriesListAdapter;
import com.jalnelin.android.functionalities.onboarding_process.functionalities.categories.ui.CategoriesSelectionFragment;
import com.jalnelin.android.functionalities.onboarding_process.question_to_user.QuestionToUserActivity;
import com.jalnelin.android.logger.EventLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OPCategoriesChoiceActivity extends AbstractJalneLinActivity {

    private Button nextButton;
    private RecyclerView mRecyclerView;
    /**
     * Null until the configuration loads; the adapter receives nextButton as well as the
     * categories.
     */
    private CategoriesListAdapter mCategoriesListAdapter;

    private void goToPreferQuestionsActivity() {
        startActivity(new Intent(OPCategoriesChoiceActivity.this, QuestionToUserActivity.class));
        // finish removes this screen, so going back does not return to category choice.
        finish();
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.categories_rv);
        nextButton = findViewById(R.id.opNextButton);
        // The button is disabled first and enabled once initCategoryButtons returns; because the
        // load is asynchronous, it is enabled before any categories are shown.
        ViewUtils.setButtonDisable(this, nextButton);
        initCategoryButtons();
        nextButton.setEnabled(true);
    }

    private void initCategoryButtons() {
        // Fetches on the io scheduler and delivers on the main thread, where the adapter and
        // RecyclerView are set up; errors are only logged, leaving the list empty.
        FirestoreRepository.getAppConfiguration(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configuration -> {
                    // A null configuration or empty category list leaves the screen with no
                    // adapter and no click listener.
                    if (configuration == null || configuration.getBookCategories().isEmpty()) {
                        return;
                    }

                    // BookCategoryUtils picks the onboarding subset from the configured categories
                    // before they reach the adapter.
                    mCategoriesListAdapter = new CategoriesListAdapter(this, BookCategoryUtils.getOnBoardingCategories(
                            configuration.getBookCategories()), nextButton);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                    mRecyclerView.setAdapter(mCategoriesListAdapter);

                    // The listener is set only here, after the adapter is assigned, so its reads
                    // of mCategoriesListAdapter happen once it is set.
                    nextButton.setOnClickListener(new OnNextClickListener());
                }, throwable -> Log.e("OPCategoriesChoiceActivity: ", "initCategoryButtons", throwable));
    }

    private void showDialogInformation() {
        JalneLinDialogs.showChooseAtLeastThreeCategoriesDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_op_categories_choice);
        initViews();
    }

    class OnNextClickListener implements View.OnClickListener {

        private OnNextClickListener() {}

        @Override
        public void onClick(View view) {
            // Null or too few keys show the choose-categories dialog and stop; e.g. with a minimum
            // of 3, two selected keys show the dialog and nothing is saved.
            if (mCategoriesListAdapter.getCategoryKeys() == null || mCategoriesListAdapter.getCategoryKeys().size() < CategoriesSelectionFragment.MINIMUM_REQUIRED_NUMBER_USER_CATEGORIES) {
                showDialogInformation();
                return;
            }

            for (String category : mCategoriesListAdapter.getCategoryKeys()) {
                // eventLogger and uuid come from the base activity; one event is logged for each
                // selected key.
                eventLogger.logSelectedCategory(category, uuid);
            }
            // Reads the stored private data, overwrites its chosen categories with the current
            // keys and saves it before navigating; on error only the message is logged and the
            // user stays here.
            UserPrivateRepository.getUserPrivateData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        data.setChosenCategories(mCategoriesListAdapter.getCategoryKeys());
                        UserPrivateRepository.Companion.saveUserPrivateData(data);
                        goToPreferQuestionsActivity();
                    }, throwable -> {
                        EventLogger.logErrorMessage(throwable.getMessage());
                    });

        }
    }
}
