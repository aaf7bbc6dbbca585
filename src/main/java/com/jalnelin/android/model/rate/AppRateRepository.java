/*
 * Storage contract for the app-rating state: a rated flag and the last prompt time.
 */
package com.jalnelin.android.model.rate;

public interface AppRateRepository {
    void markUserHasRated();

    long getLastTimeWhenUserWasAskedToRateApp();

    void setLastTimeWhenUserWasAskedToRateApp(long time);
}
