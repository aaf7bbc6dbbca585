/*
 * Maps a question's scale name to the fragment that asks it, parsing numeric bounds or a duration
 * out of the name when the name carries them.
 */
package com.jalnelin.android.activity.evaluation;

import androidx.fragment.app.Fragment;

public class EvaluationUtils {

    public static Fragment getQuestionTypeByName(String evaluationQuestionType){
        // Switching on a null name throws NullPointerException. Names that match neither an exact
        // case nor a pattern fall back to a 10-second contemplation page.
        switch (evaluationQuestionType){
            case "yesNo":
                return getYesNoFragment();
            case "faces":
                return getFacesFragment();
            default:
                if ( evaluationQuestionType.matches("range[0-9]+to[0-9]+") ){
                    return getRangeFragment(evaluationQuestionType);
                } else if ( evaluationQuestionType.matches("contemplationTime[0-9]+") ){
                    return getContemplationFragment(evaluationQuestionType);
                }else{
                    return getContemplationFragment("contemplationTime10");
                }
        }
    }

    private static Fragment getFacesFragment(){
        ScaleFacesFragment fragment = new ScaleFacesFragment();
        return fragment;
    }

    private static Fragment getYesNoFragment(){
        ScaleYesNoFragment fragment = new ScaleYesNoFragment();
        return fragment;
    }

    private static Fragment getRangeFragment(String scale){
        // For "range1to5", removing "range" and then "to5" leaves 1 as the start, and removing
        // "range1to" leaves 5 as the end.
        int startRange = Integer.valueOf(
                scale.replaceAll("range","")
                        .replaceAll("to[0-9]+",""));
        int endRange = Integer.valueOf(
                scale.replaceAll("range[0-9]+to",""));
        Fragment fragment = new ScaleRangeFragment(startRange,endRange);
        return fragment;
    }

    private static Fragment getContemplationFragment(String scale){
        // "contemplationTime30" gives 30. A digit run too large for an int throws
        // NumberFormatException.
        int forSecond = Integer.valueOf(
                scale.replaceAll("contemplationTime",""));
        Fragment fragment = new ScaleContemplationTimeFragment(forSecond);
        return fragment;
    }


}
