/*
 * Describes a read of habits LEFT JOINed to their book, so each parsed habit can carry the book's
 * author, title and top cover. Filters on habit ids to include, habit ids to exclude and book ids
 * are set through the Builder. getSelection turns them into an h-qualified WHERE fragment whose
 * placeholders match the arguments it appends in the same order. Rows sort by habit importance.
 */
package com.jalnelin.android.repository;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class HabitWithBookQuerySpecification extends AbstractQuerySpecification {
    private Set<Long> booksIds = new HashSet<>();
    private Set<Long> exclude = new HashSet<>();
    private Set<Long> include = new HashSet<>();

    static Builder newQuery() {
        return new Builder();
    }

    private HabitWithBookQuerySpecification() {

    }

    @Override
    public String getSelection() {
        String selection = null;
        // Include is handled first, so its placeholders lead the argument list. Exclude and book
        // ids follow, in the order their clauses are appended.
        if (!include.isEmpty()) {
            selection = "h._id IN (" + TextUtils.join(",", Collections.nCopies(include.size(), "?")) + ")";
            for (Long includeId : include)
                args.add(includeId.toString());
        }
        if (!exclude.isEmpty()) {
            selection = addAndIfNullElseEmptyString(selection) + "h._id NOT IN (" + TextUtils.join(",", Collections.nCopies(exclude.size(), "?")) + ")";
            for (Long excludeId: exclude)
                args.add(excludeId.toString());
        }
        if (!booksIds.isEmpty()) {
            // Joined with an explicit AND when an earlier clause exists. With only books {5}, the
            // selection is h.book_id IN (?) and args holds "5".
            selection = (selection != null ? selection + " AND " : "") + "h.book_id IN (" + TextUtils.join(",", Collections.nCopies(booksIds.size(), "?")) + ")";
            for (Long bookId : booksIds)
                args.add(bookId.toString());
        }

        return selection;
    }

    @Override
    public String sort() {
        return "h.importance ASC";
    }

    @Override
    public String[] columns() {
        // Habit columns are qualified with h because the book table also has columns such as _id
        // and importance, which would otherwise be ambiguous.
        List<String> columns = HabitContract.getAllColumnsWithAlias("h");
        // These book columns are what HabitsParser looks for, through the author column, to attach
        // a book to each habit.
        columns.add("b.author");
        columns.add("b.title");
        columns.add("b.top_cover");
        return columns.toArray(new String[0]);
    }

    private void setBooksIds(Set<Long> booksIds) {
        this.booksIds = booksIds;
    }

    private void exclude(Set<Long> exclude) {
        this.exclude = exclude;
    }

    private void include(Set<Long> include) {
        this.include = include;
    }
    @Override
    public String getTableName() {
        return "habit";
    }

    @Override
    public String selectQuery() {
        // A LEFT JOIN keeps habits whose book_id matches no book; their book columns come back
        // null.
        return "habit h LEFT JOIN book b ON h.book_id=b._id";
    }

    static class Builder {
        private final HabitWithBookQuerySpecification habitWithBookQuerySpecification;

        private Builder() {
            this.habitWithBookQuerySpecification = new HabitWithBookQuerySpecification();
        }

        HabitWithBookQuerySpecification get() {
            return habitWithBookQuerySpecification;
        }

        HabitWithBookQuerySpecification.Builder fromBooks(Set<Long> books) {
            this.habitWithBookQuerySpecification.setBooksIds(books);
            return this;
        }

        HabitWithBookQuerySpecification.Builder exclude(Set<Long> habitIds) {
            this.habitWithBookQuerySpecification.exclude(habitIds);
            return this;
        }

        HabitWithBookQuerySpecification.Builder include(Set<Long> habitIds) {
            this.habitWithBookQuerySpecification.include(habitIds);
            return this;
        }

        HabitWithBookQuerySpecification.Builder limit(int limit) {
            this.habitWithBookQuerySpecification.setLimit(limit);
            return this;
        }
    }
}
