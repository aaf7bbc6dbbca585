/*
 * Shows or hides a category view depending on whether its daily-action adapter has any items. It
 * reacts only to the general onChanged notification, so the range-specific notifications do not
 * toggle the view.
 */
package com.jalnelin.android.activity.habit_summary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DailyActionsAdapterObserver extends RecyclerView.AdapterDataObserver {
        private final View categoryView;
        private final DailyActionCollectionAdapter adapter;


        DailyActionsAdapterObserver(View categoryView, DailyActionCollectionAdapter adapter) {
            this.categoryView = categoryView;
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            super.onChanged();
            // An empty adapter hides the section entirely; the view is made visible again only if
            // it was GONE, so other visibility states are left alone.
            if (adapter.getItemCount() < 1) {
                categoryView.setVisibility(View.GONE);
            } else if (categoryView.getVisibility() == View.GONE){
                categoryView.setVisibility(View.VISIBLE);
            }
        }
    }
