/*
 * Describes a filtered read of the habit table for the shared database helper. A private Builder
 * sets optional filters on a single instance. Later, getSelection turns every filter that was set
 * into a SQL WHERE fragment and pushes matching string arguments into the inherited args list.
 * Clauses are appended in a fixed order: books, single id, excluded ids, included ids, type. Rows
 * sort by importance ascending and, unless columns are chosen, come back with every habit column.
 */
package com.jalnelin.android.repository;

import android.text.TextUtils;

import com.jalnelin.android.model.habit.Habit;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class HabitQuerySpecification extends AbstractQuerySpecification {
    /**
     * Null means columns() falls back to the full habit column list.
     */
    private String[] columns;
    private Set<Long> booksIds = new HashSet<>();
    private Long habitIdEquals;
    private Set<Long> excludeHabits = new HashSet<>();
    /**
     * Final and filled with addAll, so unlike the other sets, repeated include calls add up ids
     * instead of replacing them.
     */
    private final Set<Long> includeHabits = new HashSet<>();
    private Habit.HabitType type;

    static HabitQuerySpecification.Builder newQuery() {
        return new HabitQuerySpecification.Builder();
    }

    private HabitQuerySpecification() {

    }

    @Override
    public String getSelection() {
        // Stays null when no filter is set, and null is then what the caller gets back.
        String selection = null;
        if (!booksIds.isEmpty()) {
            // One placeholder per id keeps the count of ? equal to the arguments added below. For
            // books {3, 7} this gives book_id IN (?,?) with args "3" and "7", in set iteration
            // order.
            selection = "book_id IN (" + TextUtils.join(",", Collections.nCopies(booksIds.size(), "?")) + ")";
            for (Long bookId: booksIds)
                args.add(bookId.toString());
        }
        if (habitIdEquals != null) {
            selection = addAndIfNullElseEmptyString(selection) + "_id=?";
            args.add(String.valueOf(habitIdEquals));
        }
        if (!excludeHabits.isEmpty()) {
            selection = addAndIfNullElseEmptyString(selection) + "_id NOT IN (" + TextUtils.join(",", Collections.nCopies(excludeHabits.size(), "?")) + ")";
            for (Long habitId: excludeHabits)
                args.add(habitId.toString());
        }
        if (!includeHabits.isEmpty()) {
            selection = addAndIfNullElseEmptyString(selection) + "_id IN (" + TextUtils.join(",", Collections.nCopies(includeHabits.size(), "?")) + ")";
            for (Long habitId: includeHabits)
                args.add(habitId.toString());
        }
        if (type != null) {
            // The enum's name() is bound, the same form HabitsParser reads back with valueOf on
            // this column.
            selection = addAndIfNullElseEmptyString(selection) + "type = ? ";
            args.add(type.name());
        }

        return selection;
    }

    @Override
    public String sort() {
        return "importance ASC";
    }

    @Override
    public String[] columns() {
        return columns == null ? HabitContract.FeedEntry.ALL_COLUMNS : columns;
    }

    /**
     * Keeps the caller's set itself, not a copy. It must not be null, because getSelection calls
     * isEmpty on it.
     */
    private void setBooksIds(Set<Long> booksIds) {
        this.booksIds = booksIds;
    }

    private void setIdEquals(Long habitId) {
        this.habitIdEquals = habitId;
    }

    private void setExcludeHabits(Set<Long> exclude) {
        this.excludeHabits = exclude;
    }

    private void setIncludeHabits(Set<Long> include) {
        this.includeHabits.addAll(include);
    }
    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    /**
     * Selects only _id, the single column HabitsIdsParser reads.
     */
    static AbstractQuerySpecification allHabitsIds() {
        return newQuery().columns(new String[]{"_id"}).get();
    }

    private void setType(Habit.HabitType type) {
        this.type = type;
    }

    @Override
    public String getTableName() {
        return "habit";
    }

    @Override
    public String selectQuery(){
        return getTableName();
    }

    /**
     * Counts habits whose book_id is null. This raw SQL bypasses the builder and binds no
     * arguments.
     */
    public static String allCustomHabitsQuery(){
        return "select count(*) from habit where book_id is null";
    }

    /**
     * Each Builder wraps the one specification made in its constructor. get hands out that same
     * instance, so builder calls made after get still change it.
     */
    static class Builder {
        private final HabitQuerySpecification habitQuerySpecification;

        private Builder() {
            this.habitQuerySpecification = new HabitQuerySpecification();
        }

        HabitQuerySpecification get() {
            return habitQuerySpecification;
        }

        Builder fromBooks(Set<Long> books) {
            this.habitQuerySpecification.setBooksIds(books);
            return this;
        }

        Builder idEquals(Long habitId) {
            this.habitQuerySpecification.setIdEquals(habitId);
            return this;
        }

        Builder exclude(Set<Long> habitIds) {
            this.habitQuerySpecification.setExcludeHabits(habitIds);
            return this;
        }

        Builder include(Set<Long> habitIds) {
            this.habitQuerySpecification.setIncludeHabits(habitIds);
            return this;
        }

        public Builder columns(String[] columns) {
            this.habitQuerySpecification.setColumns(columns);
            return this;
        }

        public Builder type(Habit.HabitType habitType) {
            this.habitQuerySpecification.setType(habitType);
            return this;
        }
    }
}
