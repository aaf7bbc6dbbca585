package com.jalnelin.android.functionalities.onboarding_process.view_models;

import static com.jalnelin.android.JobTestSupport.resetStandIns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.jalnelin.android.functionalities.onboarding_process.functionalities.question_to_user.ui.OnboardingQuestionFragment.Answer;
import com.jalnelin.android.functionalities.onboarding_process.model.OnboardingModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The view model's rules that the onboarding pages rest on, per question id. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingProcessViewModelTest {

    @Test
    public void answersQuestionsAndCategoriesPerQuestionId() {
        resetStandIns();
        OnboardingProcessViewModel viewModel = new OnboardingProcessViewModel();
        OnboardingModel info = page("info");
        OnboardingModel last = page("learnerVsDoer");
        viewModel.setQuestions(Arrays.asList(info, page("readVsListen"), page("personalVsProfessional"), last));

        // Only the last id finishes onboarding; an id past the end shows the last page.
        assertTrue(viewModel.isMoreQuestionOnList(2));
        assertFalse(viewModel.isMoreQuestionOnList(3));
        assertEquals(info, viewModel.getCurrentQuestion(0));
        assertEquals(last, viewModel.getCurrentQuestion(9));

        // An answer is kept at its id, ids skipped before it stay unanswered, a new answer replaces it.
        viewModel.saveQuestionAnswer(2, Answer.SECOND);
        assertNull(viewModel.getCurrentAnswer(1));
        assertEquals(Answer.SECOND, viewModel.getCurrentAnswer(2));
        assertNull(viewModel.getCurrentAnswer(3));
        viewModel.saveQuestionAnswer(2, Answer.FIRST);
        viewModel.saveQuestionAnswer(1, Answer.SECOND);
        assertEquals(Answer.FIRST, viewModel.getCurrentAnswer(2));
        assertEquals(Answer.SECOND, viewModel.getCurrentAnswer(1));

        // Three categories are needed, even when the save can't be made (no signed-in user).
        viewModel.saveSelectedUserCategories(Arrays.asList("business", "finance"));
        assertFalse(viewModel.userSelectedCategories());
        viewModel.saveSelectedUserCategories(Arrays.asList("business", "finance", "health"));
        assertTrue(viewModel.userSelectedCategories());
    }

    private static OnboardingModel page(String logName) {
        return new OnboardingModel() {
            @Override
            public Fragment getFragment() {
                return new Fragment();
            }

            @Override
            public String getLogName() {
                return logName;
            }
        };
    }
}
