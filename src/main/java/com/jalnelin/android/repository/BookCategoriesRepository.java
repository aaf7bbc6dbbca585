/*
 * Stores book categories as Gson JSON strings in SharedPreferences, one entry per category key,
 * and reads them back singly or all at once sorted by the category's natural order.
 */
package com.jalnelin.android.repository;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalnelin.android.model.book.BookCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BookCategoriesRepository {

    private final SharedPreferences sharedPreferences;

    BookCategoriesRepository(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void save(BookCategory item) {

        // Saving under an existing key replaces the earlier category; apply updates memory at once
        // and writes to disk in the background.
        sharedPreferences.edit().putString(
                item.getKey(),
                new Gson().toJson(item)

        ).apply();

    }

    public BookCategory load(String key) {
        String json = sharedPreferences.getString(key, null);

        if (json != null) {

            return new Gson().fromJson(json, BookCategory.class);

        } else {
            return null;
        }
    }

    /**
     * Returns null, not an empty set, when the preferences hold no entries; otherwise each key is
     * reloaded through load, and the LinkedHashSet keeps the sorted order.
     */
    public Set<BookCategory> loadAll() {

        Map<String, ?> keys = sharedPreferences.getAll();
        if (!keys.isEmpty()) {
            List<BookCategory> list = new ArrayList<>();
            for (String key : keys.keySet()) {
                BookCategory item = load(key);
                if (item != null) {

                    list.add(item);
                }
            }

            Collections.sort(list);
            return new LinkedHashSet<>(list);
        }

        return null;
    }


}
