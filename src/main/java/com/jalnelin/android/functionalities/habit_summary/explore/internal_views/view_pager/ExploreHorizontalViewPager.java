/*
 * Feeds the explore tabs pager with a fixed three pages, each a BookCategoryTabFragment showing
 * one category picked out of a map by key. The constructor resolves the three categories once;
 * createFragment then builds a fresh fragment for the requested position, passing the same book
 * card listener to each.
 */
package com.jalnelin.android.functionalities.habit_summary.explore.internal_views.view_pager;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.facebook.FacebookSdk;
import com.jalnelin.android.firestore.models.BookCategory;
import com.jalnelin.android.functionalities.book_category_tabs.ui.BookCategoryTabFragment;

import java.util.HashMap;

public class ExploreHorizontalViewPager extends FragmentStateAdapter {
    private final View.OnClickListener onBookCardClickListener;
    private BookCategory recommended;
    private BookCategory popular;
    private BookCategory recent;

    public ExploreHorizontalViewPager(FragmentActivity fragmentActivity,
                                      HashMap<String, BookCategory> bookCategories,
                                      View.OnClickListener onBookCardClickListener) {
        super(fragmentActivity);
        this.onBookCardClickListener = onBookCardClickListener;

        // A missing key leaves the field null, and that null category is still passed to the
        // page's fragment.
        if (bookCategories.containsKey("recommended_category")) {
            this.recommended = bookCategories.get("recommended_category");
        }
        if (bookCategories.containsKey("most_popular")) {
            this.popular = bookCategories.get("most_popular");
        }
        if (bookCategories.containsKey("recent")) {
            this.recent = bookCategories.get("recent");
        }
    }

    @Override
    public Fragment createFragment(int position) {
        // Position order 0, 1, 2 matches the tab labels For you, Popular and Recent set in
        // DiscoverView.
        switch (position) {
            case 0:
                return new BookCategoryTabFragment(FacebookSdk.getApplicationContext(), recommended, onBookCardClickListener);
            case 1:
                return new BookCategoryTabFragment(FacebookSdk.getApplicationContext(), popular, onBookCardClickListener);
            case 2:
                return new BookCategoryTabFragment(FacebookSdk.getApplicationContext(), recent, onBookCardClickListener);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Fixed at three even when the map lacks some of the keys.
        return 3;
    }
}
