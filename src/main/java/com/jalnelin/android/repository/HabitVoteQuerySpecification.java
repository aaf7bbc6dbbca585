/*
 * Describes a read of the user_habit_vote table, optionally narrowed to a set of habit ids and
 * ordered by timestamp. The Builder fills one instance. getSelection emits a habit_id IN clause
 * with one placeholder per id and adds the ids as string arguments. sort picks ascending time
 * unless orderDescByTime was called.
 */
package com.jalnelin.android.repository;

import android.text.TextUtils;

import com.jalnelin.android.model.habit.util.HabitUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class HabitVoteQuerySpecification extends AbstractQuerySpecification {
    private Set<Long> habitsIds = new HashSet<>();
    private boolean orderDesc;

    static HabitVoteQuerySpecification.Builder newQuery() {
        return new HabitVoteQuerySpecification.Builder();
    }

    private HabitVoteQuerySpecification() {

    }

    private void setHabitsIds(Set<Long> habitIds) {
        this.habitsIds = habitIds;
    }

    @Override
    public String getSelection() {
        String selection = null;
        // An empty id set adds no clause, so the selection stays null and votes are not narrowed
        // by habit.
        if (!habitsIds.isEmpty()) {
            selection = "habit_id IN (" + TextUtils.join(",", Collections.nCopies(habitsIds.size(), "?")) + ")";
            // The string set must hold as many entries as there are placeholders above, one per
            // habit id.
            args.addAll(HabitUtils.longSetToStringSet(habitsIds));
        }

        return selection;
    }

    @Override
    public String sort() {
        // Oldest first by default, since orderDesc starts false. After orderDescByTime this
        // becomes timestamp DESC.
        return "timestamp" + (orderDesc ? " DESC" : " ASC");
    }

    @Override
    public String[] columns() {
        return UserHabitVoteContract.ALL_COLUMNS;
    }

    public void setOrderDesc(boolean orderDesc) {
        this.orderDesc = orderDesc;
    }

    public boolean isOrderDesc() {
        return orderDesc;
    }

    @Override
    public String getTableName(){
        return "user_habit_vote";
    }

    @Override
    public String selectQuery() {
        return getTableName();
    }

    static class Builder {
        private final HabitVoteQuerySpecification habitVoteQuerySpecification;

        private Builder() {
            this.habitVoteQuerySpecification = new HabitVoteQuerySpecification();
        }

        public HabitVoteQuerySpecification get() {
            return habitVoteQuerySpecification;
        }

        HabitVoteQuerySpecification.Builder includeHabits(Set<Long> habitIds) {
            this.habitVoteQuerySpecification.setHabitsIds(habitIds);
            return this;
        }

        Builder limit(int limit) {
            this.habitVoteQuerySpecification.setLimit(limit);
            return this;
        }

        /**
         * Only switches the order to descending; no builder call sets it back to ascending.
         */
        Builder orderDescByTime() {
            this.habitVoteQuerySpecification.setOrderDesc(true);
            return this;
        }
    }
}
