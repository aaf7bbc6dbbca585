/*
 * Gives each item of a horizontal or vertical list spacing before it, plus extra spacing after the
 * last item, computed per item from its adapter position.
 */
package com.jalnelin.android.functionalities.habit_summary;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decorator for margins between the items of a RecyclerView.
 */
public class BooksRecyclerMarginDecorator extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int spacing;
    private final int insets;
    private final int orientation;

    public BooksRecyclerMarginDecorator(int spacing, int orientation) {
        this.spacing = spacing;
        // The edge inset equals the spacing, so the first item's leading gap matches every other
        // gap.
        this.insets = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildAdapterPosition(view);
        // Reads the count from the adapter, so the last-item check follows adapter data rather
        // than laid-out children.
        int itemCount = parent.getAdapter().getItemCount();

        outRect.set(
                getLeftMargin(itemPosition),
                getTopMargin(itemPosition),
                getRightMargin(itemPosition, itemCount),
                getBottomMargin(itemPosition, itemCount));
    }

    /**
     * Example, horizontal with spacing 16 and three items: every item gets left 16, only the last
     * also gets right 16, and top and bottom stay 0. Vertical works the same way on top and
     * bottom.
     */
    private int getLeftMargin(int itemPosition) {
        if (orientation == VERTICAL) return 0;
        else {
            if (itemPosition == 0) return insets;
            else return spacing;
        }
    }

    private int getTopMargin(int itemPosition) {
        if (orientation == HORIZONTAL) return 0;
        else {
            if (itemPosition == 0) return insets;
            else return spacing;
        }
    }

    private int getRightMargin(int itemPosition, int itemCount) {
        if (orientation == VERTICAL) return 0;
        else {
            if (itemPosition == itemCount - 1) return insets;
            else return 0;
        }
    }

    private int getBottomMargin(int itemPosition, int itemCount) {
        if (orientation == HORIZONTAL) return 0;
        else {
            if (itemPosition == itemCount - 1) return insets;
            else return 0;
        }
    }
}
