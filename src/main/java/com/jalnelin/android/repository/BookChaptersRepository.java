/*
 * Persists each book's chapter list as Gson JSON in SharedPreferences, keyed by the book id
 * converted to a decimal string.
 */
package com.jalnelin.android.repository;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalnelin.android.model.book.BookChapters;

public class BookChaptersRepository {

    private SharedPreferences sharedPreferences;

    BookChaptersRepository(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void save(BookChapters item) {

        sharedPreferences.edit().putString(
                String.valueOf(item.getBookId()),
                new Gson().toJson(item)
        ).apply();

    }

    public BookChapters load(long id) {

        // Uses the same String.valueOf conversion as save so the keys match; returns null when
        // nothing was saved for this id.
        String json = sharedPreferences.getString(String.valueOf(id), null);

        if (json != null) {
            return new Gson().fromJson(json, BookChapters.class);
        } else {
            return null;
        }


    }
}
