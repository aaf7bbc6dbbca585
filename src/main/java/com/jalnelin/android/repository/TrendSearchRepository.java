/*
 * Keeps a list of trending search terms as one string set under a single SharedPreferences key.
 * Saving merges each term into the stored set, loading copies the set into a list, and clearing
 * wipes the whole preferences file.
 */
package com.jalnelin.android.repository;

import android.content.SharedPreferences;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TrendSearchRepository {

    private final SharedPreferences sharedPreferences;
    private static final String TREND_SEARCH_LIST = "TREND_SEARCH_LIST";

    TrendSearchRepository(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Each term triggers its own read-merge-write, and a term that is already stored is not
     * duplicated because the set ignores it.
     */
    public void save(List<String> trendsSearch) {
        for (String trendSearch : trendsSearch) {
            saveTrend(trendSearch);
        }
    }

    public List<String> loadAll() {
        return getTrends();
    }

    /**
     * Clears every key in these preferences, not only the trend set.
     */
    public void removeAll() {
        sharedPreferences
            .edit()
            .clear()
            .apply();
    }

    private List<String> getTrends() {
        List<String> trendSearchList = new ArrayList<>();
        Set<String> stringSet = sharedPreferences.getStringSet(TREND_SEARCH_LIST, null);
        if (stringSet != null) {
            trendSearchList.addAll(stringSet);
        }

        return trendSearchList;
    }

    private void saveTrend(String trendSearch) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Set<String> searchSet = Sets.newLinkedHashSet(getTrends());
        searchSet.add(trendSearch);
        editor.putStringSet(TREND_SEARCH_LIST, searchSet);
        editor.apply();
    }
}
