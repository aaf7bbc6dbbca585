/*
 * Keeps daily actions as Gson JSON in SharedPreferences, keyed by each action's date string, with
 * single and bulk loading and removal.
 */
package com.jalnelin.android.repository;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalnelin.android.model.daily_action.DailyAction;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DailyActionsRepository {

    private final SharedPreferences sharedPreferences;

    DailyActionsRepository(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void save(DailyAction dailyAction) {

        // Saving a second action for the same date overwrites the first.
        sharedPreferences.edit().putString(
                dailyAction.getDate(),
                new Gson().toJson(dailyAction)

        ).apply();

    }

    public DailyAction load(String date) {

        String json = sharedPreferences.getString(date, null);

        if (json != null) {

            return new Gson().fromJson(json, DailyAction.class);

        } else {
            return null;
        }
    }

    /**
     * Returns null when nothing is stored; unlike the category repository it does not sort, so the
     * set keeps the map's iteration order, and actions that are equal by DailyAction.equals
     * collapse to one.
     */
    public Set<DailyAction> loadAll() {

        Map<String, ?> keys = sharedPreferences.getAll();
        if (!keys.isEmpty()) {
            List<DailyAction> list = new ArrayList<>();
            for (String key : keys.keySet()) {
                DailyAction item = load(key);
                if (item != null) {

                    list.add(item);
                }
            }

            return new LinkedHashSet<>(list);
        }

        return null;
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * clear drops every key in this preferences file in a single edit.
     */
    public void removeAll() {
        sharedPreferences.edit().clear().apply();
    }


}
