/*
 * Decides whether to show the "you can swipe" dialog and records each showing. It reads four
 * stored values from the swipe-dialog repository, wraps them in a SwipeDialogInfo, and lets that
 * object decide. Only when it says yes is the dialog shown, the display count raised and the show
 * time stored, so later calls decide on the updated history.
 */
package com.jalnelin.android.activity.dialog;

import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.model.swipe_dialog.SwipeDialogInfo;
import com.jalnelin.android.model.swipe_dialog.SwipeDialogRepository;
import com.jalnelin.android.repository.RepositoryFactory;

public final class SwipeDialog {

    public static void show(AbstractJalneLinActivity activity) {
        SwipeDialogRepository dialogRepository = RepositoryFactory.getSwipeDialogRepository(activity);
        // The four repository values are passed positionally: last show time, display count, last
        // swipe time, then the back-before-swipe flag; the order must match the constructor.
        SwipeDialogInfo dialogInfo = new SwipeDialogInfo(
                 dialogRepository.getLastDialogShowMillis(),
                 dialogRepository.getDialogDisplayNumber(),
                 dialogRepository.getLastUserSwipeMillis(),
                 dialogRepository.getClickedBackBeforeSwipe()
        );
        if (dialogInfo.shouldDialogBeDisplayed()) {
             JalneLinDialogs.showYouCanSwipeDialog(activity);
            // Both updates follow the show so the next call's check sees this display in the count
            // and in the last-show time.
            dialogRepository.increaseDialogDisplayNumber();
            dialogRepository.setLastDialogShowMillis(System.currentTimeMillis());
        }
     }
}
