/*
 * Bundles one user's stored state (habits, settings, categories, favorite books, read chapters and
 * habits, quotes, tip and expiration values, profile and activity timestamps) behind read-only
 * getters. There are no setters and no explicit constructor, so its private fields can be filled
 * only through reflection, and any field left unset keeps Java's default of 0 or null.
 */
package com.jalnelin.android.service.firebase;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO to save user details in Firebase.
 *
 */
public class FirebaseUserDTO {
    private List<UserHabitDTO> userHabits;
    private UserSettingsDTO userSettings;
    private List<String> chosenCategories;
    private List<Long> favoriteBooks;
    private List<ReadChaptersDTO> readChapters;
    private List<ReadHabitsDTO> readHabits;

    private List<QuoteDTO> quotes;

    private long lastDailyTipTime;
    private long lastDailyTipId;

    private long premiumExpirationDate;
    private long trialExpirationDate;

    private ProfileDTO profile;
    private List<Long> dailyActivityTimestamps;


    /**
     * Unlike the other list getters, this one never returns null: an unset list yields a new empty
     * ArrayList, which is not stored back, so adding to it changes nothing here.
     */
    public List<UserHabitDTO> getUserHabits() {
        return userHabits == null ? new ArrayList<>() : userHabits;
    }

    public UserSettingsDTO getUserSettings() {
        return userSettings;
    }

    public long getLastDailyTipTime() {
        return lastDailyTipTime;
    }

    public long getLastDailyTipId() {
        return lastDailyTipId;
    }

    public long getPremiumExpirationDate() {
        return premiumExpirationDate;
    }

    public long getTrialExpirationDate() {
        return trialExpirationDate;
    }

    public List<Long> getDailyActivityTimestamps() {
        return dailyActivityTimestamps;
    }

    public ProfileDTO getProfile() {
        return profile;
    }

    public List<String> getChosenCategories() {
        return chosenCategories;
    }

    public List<Long> getFavoriteBooks() {
        return favoriteBooks;
    }

    public List<ReadChaptersDTO> getReadChapters() {
        return readChapters;
    }

    public List<ReadHabitsDTO> getReadHabits() {
        return readHabits;
    }

    public List<QuoteDTO> getQuotes() {
        return quotes;
    }
}
