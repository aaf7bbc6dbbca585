package com.jalnelin.android.service.firebase;

import java.util.ArrayList;

/**
 * Receives the values RemoteChangeListener reads under the user's user_app_state node.
 */
public interface OnRemoteValueChange {
    void onUserDataChange(ArrayList userHabits);

    void onPremiumExpirationChange(Long premiumExpirationDateMillis);
}
