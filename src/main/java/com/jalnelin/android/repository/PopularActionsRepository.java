/*
 * Keeps a set of popular action ids, stored as strings under one SharedPreferences key. Saving
 * merges each id into the stored set one at a time. Loading copies the set into a new list.
 * removeAll wipes the preferences.
 */
package com.jalnelin.android.repository;

import android.content.SharedPreferences;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PopularActionsRepository {
    private static final String POPULAR_ACTIONS_LIST = "POPULAR_ACTIONS_LIST";
    private final SharedPreferences sharedPreferences;

    PopularActionsRepository(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void save(List<Long> popularActions) {
        for (Long popularActionId: popularActions) {
            savePopularAction(popularActionId);
        }
    }

    public List<String> loadAll() {
        return getPopularActions();
    }

    public void removeAll() {
        // clear() removes every key in this SharedPreferences, not only POPULAR_ACTIONS_LIST.
        sharedPreferences.edit().clear().apply();
    }

    private List<String> getPopularActions() {
        List<String> habitIds = new ArrayList<>();
        Set<String> popularActions = sharedPreferences.getStringSet(POPULAR_ACTIONS_LIST, null);
        // A missing key yields an empty list rather than null.
        if (popularActions != null)
            habitIds.addAll(popularActions);

        return habitIds;
    }

    private void savePopularAction(long habitId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A new set is written each time instead of changing the set returned by getStringSet. An
        // id that is already stored collapses into the existing entry.
        Set<String> set = Sets.newLinkedHashSet(getPopularActions());
        set.add(String.valueOf(habitId));
        editor.putStringSet(POPULAR_ACTIONS_LIST, set);
        editor.apply();
    }
}
