/*
 * Supplies the five pages of the main swipeable screen, creating each fragment on demand in
 * getItem by position. The state pager keeps pages alive across data-set changes. It calls
 * getItemPosition for each live page when notifyDataSetChanged runs, and here that call is used to
 * make each page refresh itself through updateView. Returning the default POSITION_UNCHANGED keeps
 * every page in place, so nothing is recreated.
 */
package com.jalnelin.android.functionalities.main_activity.view_pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalnelin.android.base_components.BaseFragment;
import com.jalnelin.android.functionalities.daily_focus.ui.DailyFocusFragment;
import com.jalnelin.android.functionalities.habit_summary.explore.ExploreFragment;
import com.jalnelin.android.functionalities.habit_summary.home_page.HomePageFragment;
import com.jalnelin.android.functionalities.quotes.ui.QuotesFragment;
import com.jalnelin.android.functionalities.user_profile.UserProfileFragment;

public class MainViewViewPageAdapter extends FragmentStatePagerAdapter {


    public MainViewViewPageAdapter(FragmentManager supportFragmentManager) {
        // With this behaviour only the visible page is resumed and offscreen pages stop at
        // STARTED, so work done in a page's onResume runs only while that page is shown.
        super(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The cast requires every page object handed back by the pager to be a BaseFragment, or it
        // throws ClassCastException.
        BaseFragment fragment = (BaseFragment) object;
        if (fragment != null) {
            fragment.updateView();
        }
        return super.getItemPosition(object);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The positions fix the tab order, and getCount must stay equal to the number of cases,
        // which is five (0 to 4).
        switch (position) {
            case 0:
                return new HomePageFragment();
            case 1:
                return new ExploreFragment();
            case 2:
                return new UserProfileFragment();
            case 3:
                return new DailyFocusFragment();
            case 4:
                return new QuotesFragment();
            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        return 5;
    }
}
