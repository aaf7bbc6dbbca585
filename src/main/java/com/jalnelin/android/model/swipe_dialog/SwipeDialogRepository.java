/*
 * Storage contract for a swipe dialog's state: when it was last shown and how often, when the user
 * last swiped, and whether Back was pressed before a swipe.
 */
package com.jalnelin.android.model.swipe_dialog;

public interface SwipeDialogRepository {
    long getLastDialogShowMillis();

    void setLastDialogShowMillis(long millis);

    long getDialogDisplayNumber();

    void setDialogDisplayNumber(long number);

    void increaseDialogDisplayNumber();

    long getLastUserSwipeMillis();

    void setLastUserSwipeMillis(long millis);

    boolean getClickedBackBeforeSwipe();

    void setClickedBackBeforeSwipe(boolean userClicked);
}
