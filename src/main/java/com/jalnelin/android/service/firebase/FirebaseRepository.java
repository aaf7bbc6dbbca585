/*
 * Stores in SharedPreferences one boolean flag that records whether the premium expiration has
 * been synced.
 */
package com.jalnelin.android.service.firebase;

import android.content.SharedPreferences;

public class FirebaseRepository {

  private static final String IS_PREMIUM_EXPIRATION_SYNC = "is_premium_expiration_sync";

  private final SharedPreferences sharedPreferences;

  public FirebaseRepository(SharedPreferences sharedPreferences) {
    this.sharedPreferences = sharedPreferences;
  }

  public boolean isPremiumExpirationSynced() {
    // Defaults to true when the flag was never written.
    return sharedPreferences.getBoolean(IS_PREMIUM_EXPIRATION_SYNC, true);
  }

  /**
   * apply saves the change in the background without reporting failure.
   */
  public void setIsPremiumExporationSynced(boolean isSynced) {
    sharedPreferences
        .edit()
        .putBoolean(IS_PREMIUM_EXPIRATION_SYNC, isSynced)
        .apply();
  }
}
