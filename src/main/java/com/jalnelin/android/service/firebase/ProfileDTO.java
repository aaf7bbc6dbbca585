package com.jalnelin.android.service.firebase;

/**
 * The user's profile in the old Firebase user document: name and points.
 */
public class ProfileDTO {
    private String name;
    private long totalPoints;

    public ProfileDTO() {
    }

    public ProfileDTO(String name, long totalPoints) {
        this.name = name;
        this.totalPoints = totalPoints;
    }

    public String getName() {
        return name;
    }

    public long getTotalPoints() {
        return totalPoints;
    }
}
