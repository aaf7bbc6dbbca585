/*
 * Keeps track of which of the four bottom-menu buttons is selected and repaints the menu to match.
 * A caller passes a fragment tag to onBottomButtonClicked. getBottomButtonByTag maps that tag to a
 * button and sets isDark, and highlightClickedBottomButton then colors the menu background, the
 * indicator and every button. Both steps share clickedBottomButton and isDark, so the lookup must
 * always run before the repaint.
 */
package com.jalnelin.android.activity.habit_summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BottomMenuButtons {

    /**
     * Resolved color values, not resource ids, because they go straight into setColorFilter and
     * setTextColor; each state has a light and a dark variant.
     */
    private final int primarySelectedButtonColor;
    private final int notSelectedButtonColor;
    private final int primarySelectedButtonColorDark;
    private final int notSelectedButtonColorDark;
    private final BottomMenuButton booksButton;
    private final BottomMenuButton userProfileButton;
    private final BottomMenuButton habitTrackerButton;
    private final BottomMenuButton quotesButton;
    private final LinearLayout bottomMenu;
    /**
     * Fixed order: books, user profile, habit tracker, quotes. The order only sets the sequence of
     * setColor calls during a repaint.
     */
    private final BottomMenuButton[] bottomButtons;
    private final int bottomMenuColor;
    private final int bottomMenuColorDark;
    private final View bottomMenuIndicator;
    private final int bottomMenuIndicatorColor;

    /**
     * Null until the first onBottomButtonClicked; after that it is always one of the four buttons,
     * because unknown tags fall back to the books button.
     */
    private BottomMenuButton clickedBottomButton;
    /**
     * Written by getBottomButtonByTag and read by highlightClickedBottomButton. Every branch of
     * the lookup sets it to false, so the light colors are the ones applied.
     */
    private boolean isDark;


    BottomMenuButtons(int primarySelectedButtonColor, int notSelectedButtonColor, int primarySelectedButtonColorDark,
                      int notSelectedButtonColorDark, BottomMenuButton booksButton, BottomMenuButton userProfileButton, BottomMenuButton habitTrackerButton, BottomMenuButton quotesButton, LinearLayout bottomMenu, View bottomMenuIndicator, int bottomMenuColor, int bottomMenuColorDark, int bottomMenuIndicatorColor) {
        this.primarySelectedButtonColor = primarySelectedButtonColor;
        this.notSelectedButtonColor = notSelectedButtonColor;
        this.primarySelectedButtonColorDark = primarySelectedButtonColorDark;
        this.notSelectedButtonColorDark = notSelectedButtonColorDark;
        this.booksButton = booksButton;
        this.userProfileButton = userProfileButton;
        this.habitTrackerButton = habitTrackerButton;
        this.quotesButton = quotesButton;
        this.bottomMenu = bottomMenu;
        // Must run after the four button fields are assigned; moved above them, the array would
        // hold four nulls and setColor would throw.
        bottomButtons = createBottomButtonsArray();

        this.bottomMenuColor = bottomMenuColor;
        this.bottomMenuColorDark = bottomMenuColorDark;
        this.bottomMenuIndicator = bottomMenuIndicator;
        this.bottomMenuIndicatorColor = bottomMenuIndicatorColor;
    }

    private BottomMenuButton[] createBottomButtonsArray() {
        BottomMenuButton[] bottomMenuButtons = new BottomMenuButton[4];
        bottomMenuButtons[0] = booksButton;
        bottomMenuButtons[1] = userProfileButton;
        bottomMenuButtons[2] = habitTrackerButton;
        bottomMenuButtons[3] = quotesButton;
        return bottomMenuButtons;
    }


    /**
     * Paints the menu background and indicator for the current theme, then walks all four buttons.
     * The clicked one gets the primary selected color and the other three get the not-selected
     * color.
     */
    private void highlightClickedBottomButton() {

        if(isDark){
            bottomMenu.setBackgroundColor(bottomMenuColorDark);
            bottomMenuIndicator.setBackgroundColor(notSelectedButtonColorDark);
        }else{
            bottomMenu.setBackgroundColor(bottomMenuColor);
            bottomMenuIndicator.setBackgroundColor(bottomMenuIndicatorColor);
        }

        for (int i = 0; i < bottomButtons.length; i++) {

            BottomMenuButton currBtn = bottomButtons[i];

            // Reference comparison: exactly one array slot matches the button returned by the
            // lookup.
            if (clickedBottomButton != currBtn) {
                if(isDark)
                    currBtn.setColor(notSelectedButtonColorDark);
                else
                    currBtn.setColor(notSelectedButtonColor);

            } else {
                if(isDark)
                    clickedBottomButton.setColor(primarySelectedButtonColorDark);
                else
                    clickedBottomButton.setColor(primarySelectedButtonColor);

            }
        }
    }

    /**
     * Called with the tag of the fragment being loaded; the lookup must come first because it sets
     * both fields the repaint reads.
     */
    void onBottomButtonClicked(String fragmentToLoadTag) {
        clickedBottomButton = getBottomButtonByTag(fragmentToLoadTag);
        highlightClickedBottomButton();
    }


    /**
     * Maps one of four known tags to its button. Null or any other tag, such as "settings", falls
     * through to the books button, so a button is always returned.
     */
    private BottomMenuButton getBottomButtonByTag(String fragmentToLoadTag) {

        if ("edit.books.frag".equals(fragmentToLoadTag)) {
            isDark = false;
            return booksButton;
        } else if ("user_profile.frag".equals(fragmentToLoadTag)) {
            isDark = false;
            return userProfileButton;
        } else if ("HABIT_TRACKER_FRAGMENT".equals(fragmentToLoadTag)) {
            isDark = false;
            return habitTrackerButton;
        } else if ("QUOTES_FRAGMENT".equals(fragmentToLoadTag)) {
            isDark = false;
            return quotesButton;
        }

        isDark = false;
        return booksButton;
    }

    /**
     * Pairs an icon with its label so both can be tinted together.
     */
    public static class BottomMenuButton {

        private final ImageView imageView;
        private final TextView titleTextView;

        public BottomMenuButton(ImageView imageView, TextView titleTextView) {
            this.imageView = imageView;
            this.titleTextView = titleTextView;
        }

        /**
         * Applies the same color to the icon, as a color filter, and to the label text.
         */
        public void setColor(int color) {
            imageView.setColorFilter(color);
            titleTextView.setTextColor(color);
        }
    }

}
