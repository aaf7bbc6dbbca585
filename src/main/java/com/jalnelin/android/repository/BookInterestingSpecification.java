/*
 * Query specification over the book table that can restrict rows to a set of ids, with one bind
 * placeholder per id, and orders rows by importance.
 */
package com.jalnelin.android.repository;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class BookInterestingSpecification extends AbstractQuerySpecification {

    private Set<Long> idIn = new HashSet<>();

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
        }

        return selection;
    }

    @Override
    public String[] columns() {

        // The returned list must be mutable, since the two habit columns are appended to the
        // aliased book columns before it is turned into an array.
        List<String> columns = BookContract.getAllColumnsWithAlias("b");
        columns.add("habit.inProgress");
        columns.add("habit.done");
        return columns.toArray(new String[0]);
    }

    @Override
    public String getTableName() {
        return "book";
    }

    @Override
    public String selectQuery() {
        return "book";
    }

    @Override
    public String sort() {

        return "importance ASC";
    }
}
