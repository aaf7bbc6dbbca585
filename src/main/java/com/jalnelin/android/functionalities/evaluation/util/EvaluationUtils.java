/*
 * Maps an evaluation question to the fragment that shows its answer scale, chosen by the
 * question's user action string. The two public methods differ only in the tag flag they pass
 * down: true for initial questions, false for progress questions. Each private builder forwards
 * that flag and the question id to a fragment constructor, except the write fragment, which takes
 * only the id.
 */
package com.jalnelin.android.functionalities.evaluation.util;

import androidx.fragment.app.Fragment;

import com.jalnelin.android.functionalities.evaluation.model.EvaluationQuestion;
import com.jalnelin.android.functionalities.evaluation.ui.questions_fragment.ScaleFacesFragment;
import com.jalnelin.android.functionalities.evaluation.ui.questions_fragment.ScalePercentFragment;
import com.jalnelin.android.functionalities.evaluation.ui.questions_fragment.ScaleRangeFragment;
import com.jalnelin.android.functionalities.evaluation.ui.questions_fragment.ScaleWriteFragment;
import com.jalnelin.android.functionalities.evaluation.ui.questions_fragment.ScaleYesNoFragment;

public class EvaluationUtils {

    private static Fragment getFacesFragment(boolean shouldTagBeUsed, long id) {
        return new ScaleFacesFragment(shouldTagBeUsed, id);
    }

    public static Fragment getInitQuestionTypeByName(EvaluationQuestion evaluationQuestion) {
        return getQuestionTypeByName(true, evaluationQuestion);
    }

    private static Fragment getPercentFragment(boolean shouldTagBeUsed, long id) {
        return new ScalePercentFragment(shouldTagBeUsed, id);
    }

    public static Fragment getProgressQuestionTypeByName(EvaluationQuestion evaluationQuestion) {
        return getQuestionTypeByName(false, evaluationQuestion);
    }

    /**
     * A null user action throws NullPointerException at the string switch. Any action that is
     * neither a named type nor a range falls back to the faces scale.
     */
    private static Fragment getQuestionTypeByName(boolean shouldTagBeUsed, EvaluationQuestion evaluationQuestion) {
        String userAction = evaluationQuestion.getUserAction();
        switch (userAction) {
            case "write":
                return getWriteFragment(evaluationQuestion.getId());
            case "yesNo":
                return getYesNoFragment(shouldTagBeUsed, evaluationQuestion.getId());
            case "percent":
                return getPercentFragment(shouldTagBeUsed, evaluationQuestion.getId());
            case "faces":
                return getFacesFragment(shouldTagBeUsed, evaluationQuestion.getId());
            default:
                // matches needs the whole string to fit, so "1-10" selects a range while "1-10x"
                // or "-5" falls through to faces.
                if (userAction.matches("[0-9]+-[0-9]+")) {
                    return getRangeFragment(userAction, shouldTagBeUsed,evaluationQuestion.getId());
                }

                return getFacesFragment(shouldTagBeUsed, evaluationQuestion.getId());
        }
    }

    /**
     * Only the upper bound reaches the fragment: for "1-10" the second replaceAll strips "1-",
     * leaving "10", so ScaleRangeFragment gets 10. A bound too large for int makes parseInt throw
     * NumberFormatException.
     */
    private static Fragment getRangeFragment(String userAction, boolean shouldTabBeUsed, long goalId) {
        String smallestRangeNumber = userAction.replaceAll("-[0-9]+", "");
        String highestRangeNumber = userAction.replaceAll("[0-9]+-", "");
        return new ScaleRangeFragment(Integer.parseInt(highestRangeNumber), shouldTabBeUsed, goalId);
    }

    private static Fragment getWriteFragment(long questionId) {
        return new ScaleWriteFragment(questionId);
    }

    private static Fragment getYesNoFragment(boolean shouldTabBeUsed, long questionId) {
        return new ScaleYesNoFragment(shouldTabBeUsed, questionId);
    }
}
