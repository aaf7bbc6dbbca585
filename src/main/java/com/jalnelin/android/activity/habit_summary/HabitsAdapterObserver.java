/*
 * Shows or hides a category view according to whether the observed adapter has any items after a
 * full data change. It reacts only to onChanged, which the adapter's notifyDataSetChanged calls
 * trigger.
 */
package com.jalnelin.android.activity.habit_summary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnelin.android.functionalities.habit_summary.HabitListAdapter;

class HabitsAdapterObserver extends RecyclerView.AdapterDataObserver {

    private final View categoryView;
    private final RecyclerView.Adapter adapter;

    HabitsAdapterObserver(View categoryView, HabitListAdapter habitListAdapter) {
        this.categoryView = categoryView;
        this.adapter = habitListAdapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // Zero items, e.g. a filter matching nothing, hides the view; it is made visible again
        // only if it was GONE, and other visibility states are left as they are.
        if (adapter.getItemCount() < 1) {
            categoryView.setVisibility(View.GONE);
        } else if (categoryView.getVisibility() == View.GONE){
            categoryView.setVisibility(View.VISIBLE);
        }
    }
}
