package com.jalnelin.android.activity.habit_summary;

import com.jalnelin.android.activity.dialog.JalneLinDialogs;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;
import com.jalnelin.android.model.rate.AppRateRepository;
import com.jalnelin.android.model.rate.UserRate;
import com.jalnelin.android.repository.RepositoryFactory;

/**
 * Decides when the rate dialog is shown and records when the user was last asked.
 */
public final class AppRate {

    /**
     * Shows the dialog only when UserRate allows it. UserRate is built from the last-asked time
     * and the user repository.
     */
    public void askUserToRateApp(AbstractJalneLinActivity activity) {
        AppRateRepository appRateRepository = RepositoryFactory.getAppRateRepository(activity);
        UserRate userRate = new UserRate(appRateRepository.getLastTimeWhenUserWasAskedToRateApp(), RepositoryFactory.getUserRepository(activity));
        if (userRate.shouldAskUserToRate()) {
            // The show event is logged before the dialog opens, and only on this conditional path.
            activity.getEventLogger().logRatePopUpShow(activity.getUuid());
            JalneLinDialogs.showAskToRateDialog(activity, new AskToRateListenerImpl(activity, appRateRepository));
            // Stored after showing, so the next shouldAskUserToRate check counts from this moment.
            appRateRepository.setLastTimeWhenUserWasAskedToRateApp(System.currentTimeMillis());
        }
    }

    /**
     * Shows the dialog without checking UserRate and without logging a show event. It still resets
     * the last-asked time.
     */
    public void showRateApp(AbstractJalneLinActivity activity) {
        AppRateRepository appRateRepository = RepositoryFactory.getAppRateRepository(activity);
        JalneLinDialogs.showAskToRateDialog(activity, new AskToRateListenerImpl(activity, appRateRepository));
        appRateRepository.setLastTimeWhenUserWasAskedToRateApp(System.currentTimeMillis());
    }
}
