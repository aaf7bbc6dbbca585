/*
 * Query specification for the daily_tip table that selects one row by id or all rows, optionally
 * with a custom column list, always ordered by importance.
 */
package com.jalnelin.android.repository;

import com.google.common.base.Optional;

class DailyTipSpecification extends AbstractQuerySpecification {

    private String[] columns;

    private Long id;

    private DailyTipSpecification() {
    }

    static Builder newQuery() {
        return new Builder();
    }


    @Override
    public String getSelection() {
        // With no id set the selection stays null and every row matches; otherwise the id is bound
        // to the single placeholder.
        String selection = null;

        if (id != null) {
            args.add(id.toString());
            selection = "_id=?";
        }
        return selection;
    }

    @Override
    public String[] columns() {
        // A null column array falls back to the full DailyTipContract column list.
        return Optional.fromNullable(columns).or(DailyTipContract.FeedEntry.ALL_COLUMNS);
    }


    public void setId(Long id) {
        this.id = id;
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    @Override
    public String getTableName() {
        return "daily_tip";
    }

    @Override
    public String selectQuery() {
        return "daily_tip";
    }

    @Override
    public String sort() {

        return "importance ASC";
    }

    static class Builder {
        /**
         * The builder fills one specification instance, and get returns that same instance.
         */
        private DailyTipSpecification dailyTipSpecification = new DailyTipSpecification();

        private Builder() {

        }


        Builder id(Long id) {
            dailyTipSpecification.setId(id);
            return this;
        }

        Builder limit(int limit) {
            dailyTipSpecification.setLimit(limit);
            return this;
        }

        DailyTipSpecification get() {
            return dailyTipSpecification;
        }

        public Builder columns(String[] columns) {
            dailyTipSpecification.setColumns(columns);
            return this;
        }
    }
}
