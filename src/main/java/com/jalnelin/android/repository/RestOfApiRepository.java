/*
 * Reads and writes two string values in SharedPreferences: an introduction video id and a referral
 * link.
 */
package com.jalnelin.android.repository;

import android.content.SharedPreferences;

public class RestOfApiRepository {
    private static final String INTRODUCTION_VIDEO_ID = "introduction.video.id";
    private static final String REFERRAL_LINK = "REFERRAL_LINK";
    private final SharedPreferences sharedPreferences;

    RestOfApiRepository(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public String loadIntroductionVideoId() {
        return sharedPreferences.getString(INTRODUCTION_VIDEO_ID, null);
    }

    public void saveReferralLink(String referralLink) {
        sharedPreferences.edit().putString(REFERRAL_LINK, referralLink).apply();
    }

    /**
     * Unlike loadIntroductionVideoId, which gives null, a missing link yields an empty string.
     */
    public String loadReferralLink() {
        return sharedPreferences.getString(REFERRAL_LINK, "");
    }
}
