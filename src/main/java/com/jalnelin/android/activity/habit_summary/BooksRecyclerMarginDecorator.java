/*
 * Adds spacing around the items of a linear RecyclerView. Along the chosen orientation, each item
 * gets the spacing before it and the last item also gets it after. The cross-axis sides get none.
 */
package com.jalnelin.android.activity.habit_summary;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BooksRecyclerMarginDecorator extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private final int spacing;
    private final int insets;
    private final int orientation;

    public BooksRecyclerMarginDecorator(int spacing, int orientation) {
        this.spacing = spacing;
        // insets equals spacing, so the first and last items get the same gap as the others.
        this.insets = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // Requires the RecyclerView to have an adapter set when offsets are measured.
        int itemCount = parent.getAdapter().getItemCount();

        // For example, a spacing of 8 in a horizontal list of three items gives left offsets 8, 8,
        // 8 and right offsets 0, 0, 8.
        outRect.set(
                getLeftMargin(pos),
                getTopMargin(pos),
                getRightMargin(pos, itemCount),
                getBottomMargin(pos, itemCount)
        );
    }

    private int getLeftMargin(int pos) {
        if (orientation == VERTICAL) {
            return 0;
        }
        return pos == 0 ? insets : spacing;
    }

    private int getTopMargin(int pos) {
        if (orientation == HORIZONTAL) {
            return 0;
        }
        return pos == 0 ? insets : spacing;
    }

    private int getRightMargin(int pos, int itemCount) {
        if (orientation == VERTICAL) {
            return 0;
        }
        return pos == itemCount - 1 ? insets : 0;
    }

    private int getBottomMargin(int pos, int itemCount) {
        if (orientation == HORIZONTAL) {
            return 0;
        }
        return pos == itemCount - 1 ? insets : 0;
    }
}
