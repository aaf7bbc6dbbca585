/*
 * Decides when to show the app-rating dialog and shows it. askUserToRateApp reads the stored
 * last-asked time, fetches the user's private data once and shows the dialog on the main thread
 * only if UserRateProvider agrees. Both paths store the current time as the new last-asked time
 * after showing the dialog.
 */
package com.jalnelin.android.functionalities.app_rate;

import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.firestore.UserPrivateRepository;
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils;
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.model.rate.AppRateRepository;
import com.jalnelin.android.model.rate.UserRateProvider;
import com.jalnelin.android.repository.RepositoryFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public final class AppRate {

    /**
     * Shows the dialog only when UserRateProvider allows it. It is built from the last-asked time
     * and judges the user's daily activity (stored in seconds).
     */
    public void askUserToRateApp(AbstractJalneLinActivity activity) {
        AppRateRepository appRateRepository = RepositoryFactory.getAppRateRepository(activity);
        UserRateProvider userRate = new UserRateProvider(appRateRepository.getLastTimeWhenUserWasAskedToRateApp());
        // take(1) uses only the first emission, so later changes to the private data do not show
        // the dialog again.
        UserPrivateRepository.getUserPrivateData()
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userPrivateData -> {
                    // Daily activity is converted from seconds to milliseconds and copied into a
                    // new list before the check.
                    if (userRate.shouldAskUserToRate(new ArrayList<>(BookHabitChapterUtils.Companion.changeListOfSecondToMilliseconds(userPrivateData.getDailyActivity())))) {
                        activity.getEventLogger().logRatePopUpShow(activity.getUuid());
                        JalneLinDialogs.showAskToRateDialog(activity, appRateRepository, null);
                        // The time is stored only after the dialog shows, so a failed check leaves
                        // the last-asked time unchanged.
                        appRateRepository.setLastTimeWhenUserWasAskedToRateApp(System.currentTimeMillis());
                    }
                }, error -> EventLogger.logErrorMessage(error.getMessage()));
    }

    /**
     * Shows the dialog without checking the rating rule and without logging a show event. It still
     * resets the last-asked time.
     */
    public void showRateApp(AbstractJalneLinActivity activity) {
        AppRateRepository appRateRepository = RepositoryFactory.getAppRateRepository(activity);
        JalneLinDialogs.showAskToRateDialog(activity, appRateRepository, null);
        appRateRepository.setLastTimeWhenUserWasAskedToRateApp(System.currentTimeMillis());
    }
}
