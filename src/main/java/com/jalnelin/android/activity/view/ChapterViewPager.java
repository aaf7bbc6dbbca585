/*
 * Pages through a book's chapters, one chapter view per page. addEntries puts a copy of the
 * entries into a new adapter, whose instantiateItem builds each page with ChapterViewFactory. Each
 * page gets next and previous listeners only where a neighbouring chapter exists. Those listeners
 * call back into the pager, which moves one page with smooth scrolling. Lookups by title and by
 * current position read the adapter's list, so addEntries must run before them.
 */
package com.jalnelin.android.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnelin.android.model.book.BookChaptersEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * View pager that displays all the chapters views.
 */
public class ChapterViewPager extends ViewPager {

    private final int READ_CHAPTER_TIME = 2000;

    Context mContext;

    public ChapterViewPager(Context context) {
        super(context);
        mContext = context;
    }

    public ChapterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void addEntries(Collection<BookChaptersEntry> entries) {
        // Each call installs a fresh adapter built on a copy, so later changes to the caller's
        // collection do not reach the pages.
        this.setAdapter(new CustomPagerAdapter(new ArrayList<>(entries)));
    }

    public void next() {
        if (hasNext()) {
            shiftPager(1);
        }
    }

    public boolean hasNext() {
        // True only when an adapter is set and the current page is before the last; with 3
        // chapters, pages 0 and 1 have a next.
        return getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1;
    }

    public boolean hasPrevious() {
        return getAdapter() != null && getCurrentItem() > 0;
    }

    public void previous() {
        shiftPager(-1);
    }

    public void swapToChapterWithTitle(String chapterTitle) {
        // An unknown title gives index 0, so the pager falls back to the first chapter; the jump
        // is not animated.
        int chapterIndex = ((CustomPagerAdapter) getAdapter()).getChapterIndexByChapterTitle(chapterTitle);
        setCurrentItem(chapterIndex);
    }

    public BookChaptersEntry getCurrentBookStructureEntry() {
        return ((CustomPagerAdapter) getAdapter()).getBookChapterEntryAtIndex(this.getCurrentItem());
    }

    private void shiftPager(int itemNumber) {
        // Animated move by the given offset from the current page.
        this.setCurrentItem(this.getCurrentItem() + itemNumber, true);
    }

    private class CustomPagerAdapter extends PagerAdapter {

        private final List<BookChaptersEntry> bookChaptersEntries;

        CustomPagerAdapter(List<BookChaptersEntry> bookChapterEntries) {
            this.bookChaptersEntries = bookChapterEntries;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View layout = ChapterViewFactory.createChapterDetailsView(getContext(), container, bookChaptersEntries.get(position));

            ChapterViewFactory.setListenersForChapterDetailsView
                    (layout,
                            position < bookChaptersEntries.size() - 1 ? new OnClickNextChapterListener() : null,
                            position > 0 ? new OnClickPreviousChapterListener() : null
                    );

            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return bookChaptersEntries.size();
        }

        public int getChapterIndexByChapterTitle(String chapterTitle) {
            // Linear scan by exact title match; the first match wins if titles repeat.
            for (int i = 0; i < bookChaptersEntries.size(); i++) {
                if (bookChaptersEntries.get(i).getTitle().equals(chapterTitle)) {
                    return i;
                }
            }
            return 0;
        }

        public BookChaptersEntry getBookChapterEntryAtIndex(int index) {
            return bookChaptersEntries.get(index);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the inflated views themselves, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed when the adapter is
            // notified, so all visible pages are rebuilt.
            return POSITION_NONE;
        }
    }

    /**
     * Re-checks hasNext, which next also checks, so a tap on the last page does nothing.
     */
    private void goNextChapter() {
        if (hasNext()) {
            next();
        }
    }

    private class OnClickNextChapterListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            goNextChapter();
        }
    }

    private void goPreviousChapter() {
        // Guards previous, which moves without a bounds check of its own, so a tap on the first
        // page never goes below index 0.
        if (hasPrevious()) {
            previous();
        }
    }

    private class OnClickPreviousChapterListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            goPreviousChapter();
        }
    }


}
