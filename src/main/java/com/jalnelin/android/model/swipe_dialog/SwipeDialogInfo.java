/*
 * Holds a fixed snapshot of swipe and dialog history and decides from it, against the current
 * clock, whether the swipe dialog should show.
 */
package com.jalnelin.android.model.swipe_dialog;

import java.util.concurrent.TimeUnit;

/** Wraps information required for the swipe dialog display decision. */
public class SwipeDialogInfo {

  private long lastDialogMillis;

  private long dialogDisplayedNumber;

  /**
   * Zero stands for no recorded swipe; any other value blocks the dialog.
   */
  private long lastUserSwipeMillis;

  private boolean clickedBackBeforeSwipe;

  public SwipeDialogInfo(long lastDialogMillis, long dialogDisplayedNumber,
      long lastUserSwipeMillis, boolean clickedBackBeforeSwipe) {
    this.lastDialogMillis = lastDialogMillis;
    this.dialogDisplayedNumber = dialogDisplayedNumber;
    this.lastUserSwipeMillis = lastUserSwipeMillis;
    this.clickedBackBeforeSwipe = clickedBackBeforeSwipe;
  }

  public boolean getClickedBackBeforeSwipe() {
    return clickedBackBeforeSwipe;
  }

  public long getDialogDisplayedNumber() {
    return dialogDisplayedNumber;
  }

  public long getLastDialogMillis() {
    return lastDialogMillis;
  }

  public long getLastUserSwipeMillis() {
    return lastUserSwipeMillis;
  }

  public boolean shouldDialogBeDisplayed() {
    // The dialog is only considered when the user has never swiped and pressed back before swiping.
    if (lastUserSwipeMillis != 0 || !clickedBackBeforeSwipe) {
      return false;
    }
    if (dialogDisplayedNumber == 0) {
      return true;
    } else if (dialogDisplayedNumber == 1) {
      // A second showing is allowed only within two days of the first: last dialog at T and now T
      // plus one day gives true, now T plus three days gives false.
      return (lastDialogMillis + TimeUnit.DAYS.toMillis(2)) > System.currentTimeMillis();
    }
    return false;
  }
}
