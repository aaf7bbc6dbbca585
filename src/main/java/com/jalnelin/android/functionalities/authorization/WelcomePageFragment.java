/*
 * Shows the onboarding wizard: a ViewPager filled by WizardPagerAdapter, TabLayout dots bound to
 * it, and a next button. The button moves one slide forward, or on the last slide asks
 * AuthorizationActivity to show the welcome login page. Each slide view is logged as "Instruction
 * page" with a 1-based slide number. This class overrides the inflating onCreateView itself, so
 * the ViewGroup hook from the base class is left empty.
 */
package com.jalnelin.android.functionalities.authorization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnelin.android.R;
import com.jalnelin.android.logger.EventFactory;
import com.jalnelin.android.logger.EventLogger;

public class WelcomePageFragment extends AbstractAuthFragment {
    public static final String TAG = "welcome.page.frag";

    /**
     * Created in onCreate, which runs before onCreateView uses it.
     */
    private EventLogger eventLogger;

    private ViewPager wizardPager;

    @Override
    protected AuthorizationFragmentState getState() {
        return AuthorizationFragmentState.WELCOME_PAGE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lp_welcome_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventLogger = EventFactory.createEventLogger(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        View viewToReturn = layoutInflater.inflate(R.layout.lp_welcome_fragment, container, false);
        wizardPager = viewToReturn.findViewById(R.id.wizardPager);
        FragmentStatePagerAdapter wizardPagerAdapter = new WizardPagerAdapter(getChildFragmentManager());
        wizardPager.setAdapter(wizardPagerAdapter);
        // A limit of 5 is more than the adapter's 4 slides, so every slide is kept alive once the
        // pager has built it.
        wizardPager.setOffscreenPageLimit(5);

        TabLayout indicator = viewToReturn.findViewById(R.id.wizardDots);
        boolean bindViewPagerListener = true;
        // With autoRefresh set to true, the dots are rebuilt if the pager's adapter changes.
        indicator.setupWithViewPager(wizardPager, bindViewPagerListener);
        wizardPager.addOnPageChangeListener(new WelcomePageChangeListener());

        View nextSlideButton = viewToReturn.findViewById(R.id.nextSlideButton);
        nextSlideButton.setOnClickListener(new OnNextSlideClickListener());
        // The initial slide is logged here as "1"; later slides are logged by
        // WelcomePageChangeListener.
        eventLogger.logVisitedPage("Instruction page", uuid, "1");
        return viewToReturn;
    }

    /**
     * Left empty because the inflating overload above builds the whole view.
     */
    @Override
    protected void onCreateView(ViewGroup view) {
    }

    @Override
    protected int getFragmentTheme() {
        return R.style.ThemeMainColorFragment;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    /**
     * Click to switch to another slide in wizard if it is not last.
     */
    private class OnNextSlideClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With 4 slides and the current item at 3, 3 + 1 == 4, so the click leaves the wizard.
            boolean isSlideListOver = wizardPager.getCurrentItem() + 1
                    == wizardPager.getAdapter().getCount();
            if (isSlideListOver) {
                ((AuthorizationActivity) getActivity()).showWelcomeLoginPage(v);
            } else {
                boolean isSmoothScroll = true;
                int currentItem = wizardPager.getCurrentItem() + 1;
                wizardPager.setCurrentItem(currentItem, isSmoothScroll);
            }
        }
    }

    /**
     * Log users events of scrolling card and put information about it.
     */
    private class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Converts the 0-based position to the 1-based slide number used in the first log
            // call.
            eventLogger.logVisitedPage("Instruction page", uuid, String.valueOf(position + 1));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * With 4 slides, this is true only at position 2.
         */
        private boolean isOneBeforeLast(int position) {
            return position == wizardPager.getAdapter().getCount() - 2;
        }

        /**
         * With 4 slides, this is true only at position 3.
         */
        private boolean isLastSlideVisible(int position) {
            return position + 1 == wizardPager.getAdapter().getCount();
        }
    }
}
