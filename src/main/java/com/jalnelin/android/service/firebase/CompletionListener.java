package com.jalnelin.android.service.firebase;

/**
 * Called by RemoteChangeListener once a one-time read has been handled.
 */
public interface CompletionListener {
    void onCompletion();
}
