/*
 * Maps a Book onto ContentValues for the book table: the update form holds every data column, and
 * the create form adds the _id on top of it.
 */
package com.jalnelin.android.repository;

import android.content.ContentValues;

import com.jalnelin.android.model.book.Book;

class BookRepositoryParser {

    ContentValues toCreateContentValues(Book book) {
        ContentValues values = toUpdateContentValues(book);
        // The id is left out of the update values so that updating a row never rewrites its
        // primary key.
        values.put("_id", book.getId());
        return values;
    }

    ContentValues toUpdateContentValues(Book book) {

        ContentValues values = new ContentValues();

        values.put("title", book.getTitle());
        values.put("author", book.getAuthor());
        values.put("category", book.getCategory());
        values.put("full_cover", book.getFullCover());
        // The boolean is stored as integer 1 or 0.
        values.put("is_active", book.isActive() ? 1 : 0);
        values.put("introduction", book.getIntroduction());
        values.put("amazon_url", book.getAmazonUrl());
        values.put("importance", book.getImportance());
        values.put("top_cover", book.getTopCover());
        values.put("banner", book.getBanner());
        values.put("users_practising", book.getUsersPractising());
        values.put("rating", book.getRating());
        values.put("slug", book.getSlug());

        return values;
    }
}
