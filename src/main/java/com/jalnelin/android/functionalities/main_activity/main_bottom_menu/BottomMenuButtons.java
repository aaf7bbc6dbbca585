/*
 * Keeps the five bottom menu buttons in step with the page being shown: a caller passes that
 * page's fragment tag to onBottomButtonClicked, which maps it to one button and then restyles all
 * five. The chosen button gets its active icon and primary text color, and each other button gets
 * its plain icon and secondary color. Buttons are matched by reference against the five
 * constructor fields, which also fill the array that the restyling loop walks.
 */
package com.jalnelin.android.functionalities.main_activity.main_bottom_menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnelin.android.R;

public class BottomMenuButtons {
    private final Context context;
    private final BottomMenuButton homePageButton, explorePageButton,
            userProfilePageButton, dailyFocusPageButton, quotesPageButton;

    /**
     * Holds the same five references as the fields, in home, explore, profile, daily focus, quotes
     * order; the restyling loop visits only these.
     */
    private final BottomMenuButton[] bottomButtons;

    public BottomMenuButtons(Context context,
                             BottomMenuButton homePageButton,
                             BottomMenuButton explorePageButton,
                             BottomMenuButton userProfilePageButton,
                             BottomMenuButton dailyFocusPageButton,
                             BottomMenuButton quotesPageButton) {
        this.context = context;
        this.homePageButton = homePageButton;
        this.explorePageButton = explorePageButton;
        this.userProfilePageButton = userProfilePageButton;
        this.dailyFocusPageButton = dailyFocusPageButton;
        this.quotesPageButton = quotesPageButton;

        bottomButtons = createBottomButtonsArray();
    }

    private BottomMenuButton[] createBottomButtonsArray() {
        BottomMenuButton[] bottomMenuButtonsArray =  new BottomMenuButton[]{
                this.homePageButton, this.explorePageButton, this.userProfilePageButton,
                this.dailyFocusPageButton, this.quotesPageButton};
        return bottomMenuButtonsArray;
    }


    /**
     * Reads clickedBottomButton, so it runs after that field is set; with a null context nothing
     * is restyled. For the tag QUOTES_FRAGMENT, the quotes button gets ic_quote_active and
     * textPrimary while the other four get their plain icons and textSecondary.
     */
    private void highlightClickedBottomButton() {
        for (BottomMenuButton bottomButton: this.bottomButtons) {
            if (this.context != null) {
                // Comparison is by reference, matching the identity checks in the icon lookups.
                if (this.clickedBottomButton != bottomButton) {
                    // we use a simple Drawable object
                    Drawable d = ContextCompat.getDrawable(context, getInActiveButtonIcon(bottomButton));
                    // set this Drawable
                    int textColor = ContextCompat.getColor(context, R.color.textSecondary);
                    bottomButton.setColor(textColor, d);
                }
                else {
                    // we use a simple Drawable object
                    Drawable d = ContextCompat.getDrawable(context, getActiveButtonIcon(bottomButton));
                    // set this Drawable
                    int textColor = ContextCompat.getColor(context, R.color.textPrimary);
                    clickedBottomButton.setColor(textColor, d);
                }
             }
        }
    }

    /**
     * Null until the first onBottomButtonClicked call; afterwards it holds one of the five button
     * fields.
     */
    private BottomMenuButton clickedBottomButton;
    public void onBottomButtonClicked(String fragmentTag) {
        // Detect button clicked
        clickedBottomButton = getBottomButtonByTag(fragmentTag);
        // Update UI
        highlightClickedBottomButton();
    }

    /**
     * Each literal is on the left of equals, so a null tag matches none; any unlisted tag falls
     * through to the explore button.
     */
    private BottomMenuButton getBottomButtonByTag(String fragmentTag) {
        if ("HomePageFragment".equals(fragmentTag)) {
            return this.homePageButton;
        }
        if ("explore.frag".equals(fragmentTag)) {
            return this.explorePageButton;
        }
        if ("user_profile.frag".equals(fragmentTag)) {
            return this.userProfilePageButton;
        }
        if ("DAILY_FOCUS_FRAGMENT".equals(fragmentTag)) {
            return this.dailyFocusPageButton;
        }
        if ("QUOTES_FRAGMENT".equals(fragmentTag)) {
            return this.quotesPageButton;
        }
        // By default, always show the explore page
        return this.explorePageButton;
    }

    /**
     * Maps a button to its active icon by identity; the final return is reached only for a button
     * other than the five fields.
     */
    private int getActiveButtonIcon(BottomMenuButton bottomButton) {
        if (bottomButton == this.homePageButton) {
            return R.drawable.ic_home_active;
        }
        if (bottomButton == this.explorePageButton) {
            return R.drawable.ic_explore_active;
        }
        if (bottomButton == this.dailyFocusPageButton) {
            return R.drawable.ic_daily_focus_active;
        }
        if (bottomButton == this.quotesPageButton) {
            return R.drawable.ic_quote_active;
        }
        if (bottomButton == this.userProfilePageButton) {
            return R.drawable.ic_person_active;
        }
        return R.drawable.ic_explore_active;
    }

    /**
     * Inactive counterpart of getActiveButtonIcon, with the same order and fallback.
     */
    private int getInActiveButtonIcon(BottomMenuButton bottomButton) {
        if (bottomButton == this.homePageButton) {
            return R.drawable.ic_home;
        }
        if (bottomButton == this.explorePageButton) {
            return R.drawable.ic_explore;
        }
        if (bottomButton == this.dailyFocusPageButton) {
            return R.drawable.ic_daily_focus;
        }
        if (bottomButton == this.quotesPageButton) {
            return R.drawable.ic_quote;
        }
        if (bottomButton == this.userProfilePageButton) {
            return R.drawable.ic_person;
        }
        return R.drawable.ic_explore;
    }

    /**
     * Pairs an icon view with its label so both can be restyled in one call.
     */
    public static class BottomMenuButton {
        private final ImageView imageView;
        private final TextView titleTextView;

        public BottomMenuButton(ImageView imageView, TextView titleTextView) {
            this.imageView = imageView;
            this.titleTextView = titleTextView;
        }

        /**
         * Replaces the icon drawable and the label color together; the label text itself is left
         * unchanged.
         */
        public void setColor(int color, Drawable drawable) {
            this.imageView.setImageDrawable(drawable);
            this.titleTextView.setTextColor(color);
        }
    }
}
