package com.jalnelin.android.model.user;

import com.jalnelin.android.model.repository.UserRepository;
import com.jalnelin.android.model.time.Time;

/**
 * Local state of the user on this device, kept by a UserRepository.
 */
public class SignedInUser {
    private final UserRepository userRepository;

    public SignedInUser(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    public void clearAllData() {
        userRepository.clear();
    }

    public void userWasSignedUp() {
        userRepository.setUserSignedUp(true);
    }

    public void onUserActivity() {
        userRepository.setLastActivityTime(System.currentTimeMillis());
    }

    /**
     * The daily welcome dialog is shown once a day.
     */
    public boolean shouldUserSeeDailyWelcomeDialog() {
        return Time.isNotToday(userRepository.getLastDailyWelcomeDialogTime());
    }

    public void setHasSeenTodayWelcomeDialog() {
        userRepository.setLastDailyWelcomeDialogTime(System.currentTimeMillis());
    }
}
