/*
 * Describes a query on the book table that the DB helper runs: which rows, which columns and in
 * what order. Instances come from allRows, booksIds or the Builder, which changes a single
 * instance and hands it out from get. getSelection fills the inherited args list with the values
 * bound to its ? placeholders, and sort can order rows to follow a requested id set.
 */
package com.jalnelin.android.repository;

import android.text.TextUtils;

import com.google.common.base.Optional;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class BookSpecification extends AbstractQuerySpecification {

    /**
     * Null selects the full BookContract column list in columns().
     */
    private String[] columns;

    private Long id;

    private Set<Long> idIn = new HashSet<>();
    private Set<String> slugIn = new HashSet<>();

    private BookSpecification() {
    }

    static AbstractQuerySpecification allRows() {
        return new BookSpecification();
    }

    static Builder newQuery() {
        return new Builder();
    }


    /**
     * Only one filter applies, checked in this order: id set, then single id, then slug set; with
     * none set it returns null, so every row matches.
     */
    @Override
    public String getSelection() {
        String selection = null;
        if (!idIn.isEmpty()) {
            selection = "_id IN ("
                    + TextUtils.join(",", Collections.nCopies(idIn.size(), "?"))
                    + ")";
            for (Long id : idIn) {
                args.add(id.toString());
            }
        } else if (id != null) {
            args.add(id.toString());
            selection = "_id=?";
        } else if (!slugIn.isEmpty()) {
            selection = "slug IN ("
                    + TextUtils.join(",", Collections.nCopies(slugIn.size(), "?"))
                    + ")";
            args.addAll(slugIn);
        }
        return selection;
    }

    @Override
    public String[] columns() {
        return Optional.fromNullable(columns).or(BookContract.FeedEntry.ALL_COLUMNS);
    }

    @Override
    public String sort() {
        // Keep the order in which ids were given
        if (!idIn.isEmpty()) {
            // For ids iterated as 5 then 9 this yields CASE WHEN _id = 5 THEN 0 WHEN _id = 9 THEN
            // 1 ELSE 2 END ASC, following the iteration order of the given set.
            int i = 0;
            String sort = "CASE";
            for (Long id : idIn) {
                sort += " WHEN _id = " + id.toString() + " THEN " + Integer.toString(i++);
            }
            sort += " ELSE "+Integer.toString(i)+" END ASC";
            return sort;
        }
        return "importance ASC";
    }

    private void setIdIn(Set<Long> idIn) {
        this.idIn = idIn;
    }

    private void setSlugIn(Set<String> slugIn) {
        this.slugIn = slugIn;
    }

    public void setId(Long id) {
        this.id = id;
    }

    static AbstractQuerySpecification booksIds() {
        // Restricts the projection to _id with no filter, for reading every book id.
        return newQuery().columns(new String[]{"_id"}).get();
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    @Override
    public String getTableName() {
        return "book";
    }

    @Override
    public String selectQuery() {
        return "book";
    }

    static class Builder {
        /**
         * Every builder call configures this one instance, and get returns it rather than a copy.
         */
        private BookSpecification bookSpecification = new BookSpecification();

        private Builder() {

        }

        Builder idIn(Set<Long> idIn) {
            bookSpecification.setIdIn(idIn);
            return this;
        }

        Builder slugIn(Set<String> slugIn) {
            bookSpecification.setSlugIn(slugIn);
            return this;
        }

        Builder id(Long id) {
            bookSpecification.setId(id);
            return this;
        }

        Builder limit(int limit) {
            bookSpecification.setLimit(limit);
            return this;
        }

        BookSpecification get() {
            return bookSpecification;
        }

        public Builder columns(String[] columns) {
            bookSpecification.setColumns(columns);
            return this;
        }
    }
}
