/*
 * Builds the WHERE clause, columns and sort order for querying the user_habit table. Callers
 * obtain an instance through newQuery(), chain Builder methods that set filter fields, then call
 * get(). Later, getSelection() turns each set filter into a condition joined with AND and appends
 * bound values to the inherited args list. Filters left unset add nothing, so with none set the
 * selection is null.
 */
package com.jalnelin.android.repository;

import android.text.TextUtils;

import com.jalnelin.android.model.time.Time;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class UserHabitSpecification extends AbstractQuerySpecification {

    /**
     * Empty sets mean no filter; the builder stores the caller's set itself, not a copy.
     */
    private Set<Long> booksIds = new HashSet<>();
    private Set<Long> idsIn = new HashSet<>();

    private boolean inProgress;
    private boolean completed;
    private boolean createdBeforeToday;

    private String sortBy;
    private Long struggleGraterThan;

    private UserHabitSpecification() {}

    @Override
    public String getSelection() {
        // Starts null so the first clause that applies needs no AND prefix, while each later
        // clause gets one. Example: books {3,7} plus inProgress gives habit_id IN (SELECT _id FROM
        // habit WHERE book_id IN (?,?)) AND progress<100 AND progress_float<100, with args 3 and
        // 7.
        String selection = null;

        if (!booksIds.isEmpty()) {
            selection = getFromBooksSubQuery();

            // Book ids go into args before the habit ids below, matching the order in which their
            // ? placeholders appear in the string.
            for (Long id : booksIds) {
                this.args.add(id.toString());
            }
        }

        if (createdBeforeToday) {
            if (selection != null) {
                selection += " AND ";
            } else {
                selection = "";
            }
            // The timestamp is inlined rather than bound, so it is fixed when the selection is
            // built.
            selection += "create_time" + "<" + Time.startOfTodayMillis();
        }

        if (inProgress) {
            if (selection != null ) {
                selection += " AND ";
            } else {
                selection = "";
            }
            selection += "progress" + "<100" + " AND " + "progress_float" + "<100";
        }

        if (completed) {
            if (selection != null ) {
                selection += " AND ";
            } else {
                selection = "";
            }
            // Parentheses keep the OR from absorbing neighbouring AND clauses.
            selection += "(" + "progress" + "=100" + " OR " + "progress_float" + "=100" + ")";
        }

        if (!idsIn.isEmpty()) {
            if (selection != null) {
                selection += " AND ";
            } else {
                selection = "";
            }

            // One ? per id, e.g. three ids give IN (?,?,?).
            selection += "habit_id" + " IN (" +
                    TextUtils.join(",",
                            Collections.nCopies(idsIn.size(),
                                    "?")) +
                    ")";

            for (Long id : idsIn) {
                this.args.add(id.toString());
            }
        }

        if (struggleGraterThan != null){
            if (selection != null) {
                selection += " AND ";
            } else {
                selection = "";
            }
            selection += "skip_struggle_time" + ">" + struggleGraterThan;
        }

        return selection;
    }

    private String getFromBooksSubQuery() {
        return "habit_id" + " IN (SELECT " + "_id" + " FROM " + "habit"
                + " WHERE " + "book_id" + " IN (" +
                TextUtils.join(",",
                        Collections.nCopies(booksIds.size(),
                                "?")) + "))";
    }

    @Override
    public String[] columns() {
        return UserHabitContract.FeedEntry.ALL_COLUMNS;
    }

    @Override
    public String sort(){
        // Without sortDesc, results come oldest first by creation time.
        if (sortBy == null){
            return "create_time" + " ASC";
        }
        return sortBy;
    }

    static Builder newQuery() {
        return new Builder(new UserHabitSpecification());
    }

    private void setBooksIds(Set<Long> booksIds) {
        this.booksIds = booksIds;
    }

    private void setCreatedBeforeToday() {
        this.createdBeforeToday = true;
    }


    private void setIdIn(Set<Long> idsIn) {
        this.idsIn = idsIn;
    }

    /**
     * Only one sort column is kept; a later call replaces the earlier one.
     */
    private void sortDescBy(String columnName) {
        this.sortBy = columnName + " DESC";
    }

    @Override
    public String getTableName() {
        return "user_habit";
    }

    @Override
    public String selectQuery() {
        return "user_habit";
    }

    private void inProgress() {
        this.inProgress = true;
    }
    private void struggleGraterThan(long time) {
        this.struggleGraterThan = time;
    }

    private void completed() {
        this.completed = true;
    }

    /**
     * Each method mutates the one wrapped specification and returns the builder so calls can be
     * chained; get() returns that same instance rather than a copy.
     */
    static class Builder {
        private final UserHabitSpecification userHabitSpecification;

        Builder(UserHabitSpecification userHabitSpecification) {
            this.userHabitSpecification = userHabitSpecification;
        }

        Builder parentBooks(Set<Long> booksIds) {
            this.userHabitSpecification.setBooksIds(booksIds);
            return this;
        }

        public UserHabitSpecification get() {
            return this.userHabitSpecification;
        }

        Builder idIn(Set<Long> idsIn) {
            this.userHabitSpecification.setIdIn(idsIn);
            return this;
        }

        Builder sortDesc(String columnName) {
            this.userHabitSpecification.sortDescBy(columnName);
            return this;
        }

        Builder inProgress() {
            this.userHabitSpecification.inProgress();
            return this;
        }

        public Builder limit(int limit) {
            this.userHabitSpecification.setLimit(limit);
            return this;
        }

        Builder completed() {
            this.userHabitSpecification.completed();
            return this;
        }
    }

    /**
     * Raw SQL listing each habit id once, however many user_habit rows share it.
     */
    static String allHabitsRawQuery(){
        return "select distinct habit_id from " +
                "user_habit" +
                ";";
    }
}
