/*
 * Filters the book list as the user types or submits a search. Both callbacks treat null or empty
 * text as no query and show the trends list and its header only in that case. They then pass the
 * text and that flag to DiscoverView. Returning false leaves the SearchView's default handling in
 * place.
 */
package com.jalnelin.android.activity.habit_summary;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.jalnelin.android.R;

class OnBookQueryTextListener implements SearchView.OnQueryTextListener {

    private DiscoverView discoverView;
    private View view;

    OnBookQueryTextListener(DiscoverView discoverView, View view) {
        this.discoverView = discoverView;
        this.view = view;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        boolean emptyText = s == null || s.equals("");
        setTrendsView(emptyText);
        discoverView.applySearchFilter(s, emptyText);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        boolean emptyText = s == null || s.equals("");
        setTrendsView(emptyText);
        discoverView.applySearchFilter(s, emptyText);
        return false;
    }

    private void setTrendsView(boolean visible){
        // A null view skips the trends toggle, but filtering still runs.
        if(view != null){
            view.findViewById(R.id.trends).setVisibility(visible ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.trendsHeader).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
