/*
 * Builds the page view for one book chapter. The chapter layout is inflated, filled with the
 * chapter's title and HTML summary, and handed to the habit presenter factory. The caller then
 * wires the next and previous buttons through setListenersForChapterDetailsView.
 */
package com.jalnelin.android.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalnelin.android.R;
import com.jalnelin.android.activity.books_selection.BookChapterExplorationActivity;
import com.jalnelin.android.activity.books_selection.BookHabitPresenterFactory;
import com.jalnelin.android.model.book.BookChaptersEntry;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Handles chapter details view for a given entry.
 */
public class ChapterViewFactory {

    public static View createChapterDetailsView(Context context, ViewGroup container, BookChaptersEntry entry) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching to the container, so the caller must add the returned view
        // itself, as the chapter pager adapter does.
        View layout = inflater.inflate(R.layout.chapter_view, container, false);
        fillChapterDetails(layout, entry);
        // The context must be a BookChapterExplorationActivity, because presentChapterHabits casts
        // it; any other context throws ClassCastException here.
        presentChapterHabits(context, layout, entry);
        return layout;
    }

    /**
     * A null listener hides its button. Passing null for next on the last chapter and null for
     * previous on the first leaves only the directions that exist visible.
     */
    public static void setListenersForChapterDetailsView(View view, View.OnClickListener nextChapterListener, View.OnClickListener previousChapterListener) {
        Button buttonNext = (Button) view.findViewById(R.id.buttonNext);
        Button buttonPrevious = (Button) view.findViewById(R.id.buttonPrevious);

        if (nextChapterListener != null) {
            buttonNext.setVisibility(View.VISIBLE);
            buttonNext.setOnClickListener(nextChapterListener);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the other
            // button does not shift.
            buttonNext.setVisibility(View.INVISIBLE);
        }

        if (previousChapterListener != null) {
            buttonPrevious.setVisibility(View.VISIBLE);
            buttonPrevious.setOnClickListener(previousChapterListener);
        } else {
            buttonPrevious.setVisibility(View.INVISIBLE);
        }
    }

    private static void fillChapterDetails(View layout, BookChaptersEntry entry) {
        TextView chapterTitleTextView = layout.findViewById(R.id.chapter_title_tv);
        chapterTitleTextView.setText(entry.getTitle());
        HtmlTextView htmlTextView = layout.findViewById(R.id.chapter_summary);
        // The summary is rendered as HTML rather than set as plain text.
        htmlTextView.setHtml(entry.getContent());
        layout.setTag(entry.getTitle());
    }

    private static void presentChapterHabits(Context context, View layout, BookChaptersEntry entry) {
        BookHabitPresenterFactory
                .createChapterHabitsPresenters((BookChapterExplorationActivity) context,
                        layout, entry);
    }
}
