/*
 * Feeds a three-page tab pager: the constructor picks the recommended, most-popular and recent
 * categories out of a list, and createFragment wraps each one in a tab fragment. A category is
 * kept only when its key matches and it has at least one book id; otherwise that page receives
 * null.
 */
package com.jalnelin.android.activity.habit_summary;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.facebook.FacebookSdk;
import com.google.common.collect.Sets;
import com.jalnelin.android.model.book.BookCategory;

import java.util.Collections;
import java.util.List;
import java.util.Set;

class ExploreHorizontalViewPager extends FragmentStateAdapter {
    private final View.OnClickListener onBookCardClickListener;
    private Set<BookCategory> recommended;
    private Set<BookCategory> popular;
    private Set<BookCategory> recent;

    ExploreHorizontalViewPager(FragmentActivity fragmentActivity, List<BookCategory> bookCategories, View.OnClickListener onBookCardClickListener) {
        super(fragmentActivity);
        this.onBookCardClickListener =onBookCardClickListener;
        // Reverses the caller's list in place. When two categories share a key, the one later in
        // the reversed list, which is the earlier one in the original order, ends up in the field.
        Collections.reverse(bookCategories);
        if(!bookCategories.isEmpty()){
            for(int i=0;i<bookCategories.size();i++){
                // A matching category with no book ids is skipped, so the field stays null unless
                // another entry with the same key qualifies.
                if("recommended_category".equals(bookCategories.get(i).getKey()) && !bookCategories.get(i).getBookIds().isEmpty()){
                    recommended = Sets.newHashSet(bookCategories.get(i));
                }else if("most_popular".equals(bookCategories.get(i).getKey()) && !bookCategories.get(i).getBookIds().isEmpty()){
                    popular = Sets.newHashSet(bookCategories.get(i));
                }else if("recent".equals(bookCategories.get(i).getKey()) && !bookCategories.get(i).getBookIds().isEmpty()){
                    recent = Sets.newHashSet(bookCategories.get(i));
                }
            }

        }

    }

    /**
     * Position 0 is recommended, 1 is popular and 2 is recent, matching the tab titles set by
     * DiscoverView.
     */
    @Override
    public Fragment createFragment(int position) {

        switch (position) {

            case 0:
                return new BookCategoryTabFragment(FacebookSdk.getApplicationContext(), recommended, onBookCardClickListener);

            case 1:
                return new BookCategoryTabFragment(FacebookSdk.getApplicationContext(), popular, onBookCardClickListener);

            case 2:
                return new BookCategoryTabFragment(FacebookSdk.getApplicationContext(), recent, onBookCardClickListener);

        }
        // Reached only for positions above 2, which the pager does not request because
        // getItemCount returns 3.
        return null;
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
