/*
 * Thin holder for a set of user habits; count and the getter work on the stored set itself, not a
 * copy.
 */
package com.jalnelin.android.model.habit;

import java.util.Set;

public class UserHabits {
    private final Set<UserHabit> userHabits;

    public UserHabits(final Set<UserHabit> userHabits) {
        this.userHabits = userHabits;
    }

    public int count() {
        return userHabits.size();
    }

    public Set<UserHabit> getUserHabits() {
        return userHabits;
    }

}
