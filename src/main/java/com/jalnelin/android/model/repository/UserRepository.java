/*
 * Storage contract for the local user flags and times that SignedInUser reads and writes, with
 * times in epoch milliseconds.
 */
package com.jalnelin.android.model.repository;

public interface UserRepository {
    void clear();

    void setUserSignedUp(boolean signedUp);

    void setLastActivityTime(long millis);

    long getLastDailyWelcomeDialogTime();

    void setLastDailyWelcomeDialogTime(long millis);
}
