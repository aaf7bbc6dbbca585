/*
 * Supplies the four main tabs to the ViewPager: positions 0 to 3 create the explore, profile,
 * daily focus and quotes fragments. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible
 * page is resumed. notifyDataSetChanged makes the pager call getItemPosition for each page, which
 * updates its view and keeps its position, so pages refresh without being rebuilt.
 */
package com.jalnelin.android.activity.habit_summary;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalnelin.android.BaseFragment;
import com.jalnelin.android.activity.daily_focus.DailyFocusFragment;
import com.jalnelin.android.activity.habit_summary.user_progress.UserProfileFragment;
import com.jalnelin.android.activity.quotes.QuotesFragment;

class MainViewViewPageAdapter extends FragmentStatePagerAdapter {

    MainViewViewPageAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Assumes every page is a BaseFragment.
        BaseFragment fragment = (BaseFragment) object;
        if(fragment != null){
            fragment.updateView();
        }
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return new EditBooksFragment();
            case 1:
                return new UserProfileFragment();
            case 2:
                return new DailyFocusFragment();
            case 3:
                return new QuotesFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem.
        return 4;
    }
}
