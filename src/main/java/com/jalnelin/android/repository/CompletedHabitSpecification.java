/*
 * Query specification over the completed_habit table, filtered by a set of habit ids and ordered
 * by timestamp. It also offers a helper that builds raw SQL selecting the distinct completed habit
 * ids that belong to one book's habits.
 */
package com.jalnelin.android.repository;

import android.text.TextUtils;

import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;

class CompletedHabitSpecification extends AbstractQuerySpecification {
    private Set<Long> idsIn = Sets.newHashSet();

    private CompletedHabitSpecification() {
    }

    static Builder newQuery() {
        return new Builder(new CompletedHabitSpecification());
    }

    @Override
    public String getSelection() {
        String selection = null;
        if (idsIn != null) {
            // Each id gets one ? placeholder, and its decimal string is added to args in the same
            // iteration order.
            selection = "habit_id IN ("
                    + TextUtils.join(",", Collections.nCopies(idsIn.size(), "?"))
                    + ")";
            for (Long id : idsIn) {
                args.add(id.toString());
            }
        }
        return selection;
    }

    @Override
    public String[] columns() {
        return CompletedHabitContract.FeedEntry.ALL_COLUMNS;
    }

    private void habitIdsIn(Set<Long> idsIn) {
        this.idsIn = idsIn;
    }

    static String allFromBook(long bookId) {
        // Locale.US keeps the number in ASCII digits; for bookId 7 the result is select distinct
        // habit_id from completed_habit where habit_id in (select _id from habit where book_id=7).
        return String.format(Locale.US, "select distinct %s from %s where %s in (select %s from %s where %s=%d)",
                "habit_id",
                "completed_habit",
                "habit_id",
                "_id",
                "habit",
                "book_id",
                bookId

        );
    }

    @Override
    public String getTableName() {
        return "completed_habit";
    }

    @Override
    public String selectQuery() {
        return "completed_habit";
    }

    @Override
    public String sort() {
        return "timestamp ASC";
    }

    static class Builder {
        CompletedHabitSpecification completedHabitSpecification;

        /**
         * Wraps the instance created by newQuery, and habitIdsIn changes that instance in place.
         */
        Builder(CompletedHabitSpecification completedHabitSpecification) {
            this.completedHabitSpecification = completedHabitSpecification;
        }

        public CompletedHabitSpecification get() {
            return completedHabitSpecification;
        }

        Builder habitIdsIn(Set<Long> idsIn) {
            completedHabitSpecification.habitIdsIn(idsIn);
            return this;
        }


    }
}
