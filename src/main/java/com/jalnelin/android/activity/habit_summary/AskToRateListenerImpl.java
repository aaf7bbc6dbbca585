/*
 * Handles the star rating the user picks in the ask-to-rate dialog. It first records on the
 * repository that the user has rated and logs the event. It then either asks for feedback or, for
 * a top rating, offers the store page.
 */
package com.jalnelin.android.activity.habit_summary;

import android.content.Intent;
import android.net.Uri;

import com.jalnelin.android.activity.dialog.AskToRateApplyListener;
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.model.rate.AppRateRepository;

class AskToRateListenerImpl implements AskToRateApplyListener {

    private final AbstractJalneLinActivity activity;
    private final AppRateRepository appRateRepository;

    AskToRateListenerImpl(AbstractJalneLinActivity activity, AppRateRepository appRateRepository) {
        this.activity = activity;
        this.appRateRepository = appRateRepository;
    }

    @Override
    public void onRate(int rating) {
        if (activity != null) {
            appRateRepository.markUserHasRated();
            if (activity != null) {
                // The logged value is the chosen rating minus one, so a rating of 5 is sent as 4.
                activity.getEventLogger().logUserRatedApp(rating - 1, activity.getUuid());
            }
            // Any rating below 5 leads to the feedback dialog; only a rating of 5 reaches the
            // store branch.
            if (rating < 5) {
                JalneLinDialogs.showAskForFeedbackDialog(activity);
            } else {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id="
                                + activity.getPackageName()));
                if (activity.getPackageManager().queryIntentActivities(intent, 0)
                        .size() > 0) {
                    JalneLinDialogs.showAskToRateOnAppStoreDialog(activity);
                }
            }
        }
    }
}
