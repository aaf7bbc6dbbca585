/*
 * Tab that lists a book's chapters in a RecyclerView through BookSummaryTabAdapter, and hides a
 * no-summary message when any chapter has a title. onCreateView calls setupActionListView, which
 * gets the sorted chapters from initChapters and attaches an adapter over their entries.
 * updateView refreshes that adapter only when the MainUtils reload flag is set, and clears the
 * flag first.
 */
package com.jalnelin.android.functionalities.books_selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelin.android.R;
import com.jalnelin.android.base_components.BaseFragment;
import com.jalnelin.android.firestore.models.Book;
import com.jalnelin.android.firestore.models.book.Chapter;
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils;
import com.jalnelin.android.utils.MainUtils;

import java.util.ArrayList;
import java.util.Map;

public class BookSummaryTabFragment extends BaseFragment {


    private final String mBookId;
    private final Book mBook;
    private TextView noSummaryMessage;
    private RecyclerView recyclerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_book_summary_tab, container, false);
        // Looked up before setupActionListView because initChapters may hide it.
        noSummaryMessage = root.findViewById(R.id.no_summary_message);

        setupActionListView(root);
        return root;
    }

    public BookSummaryTabFragment(String bookId, Book book) {
        mBookId = bookId;
        mBook = book;
    }

    /**
     * Chapters in their reading order, or null without a book.
     */
    private Map<String, Chapter> initChapters() {
        if (mBook == null) {
            return null;
        }
        // Map iteration order becomes the adapter's positions, so this sort sets both chapter
        // numbers and card colors.
        Map<String, Chapter> chapters = BookHabitChapterUtils.Companion.sortByChapterByOrder(mBook.getChapters());
        for (Chapter chapter : chapters.values()) {
            // A single chapter with a nonempty title is enough to hide the message; if every title
            // is empty, the message stays as the layout defines it.
            if (!chapter.getTitle().equals("")) {
                noSummaryMessage.setVisibility(View.GONE);
            }
        }
        return chapters;
    }

    /**
     * Leaves the book id empty and the book null.
     */
    public BookSummaryTabFragment(){
        mBookId = "";
        mBook = null;
    }

    private void setupActionListView(View root) {
        // Without a book the RecyclerView gets no layout manager or adapter, and recyclerView
        // stays null.
        Map<String, Chapter> chapters = initChapters();
        if(chapters != null) {
            recyclerView = root.findViewById(R.id.summaries_rv);
            LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);
            // Entries are copied into a list so the adapter can index them by position.
            BookSummaryTabAdapter adapter = new BookSummaryTabAdapter(getContext(), new ArrayList<>(chapters.entrySet()), mBookId);
            recyclerView.setAdapter(adapter);

        }
    }

    @Override
    public void updateView() {
        if(MainUtils.needReloadChapterFragment(getContext())) {
            // The flag is reset before the refresh, so later calls skip the refresh until
            // something sets it again.
            MainUtils.setNeedReloadChapterFragment(getContext(), false);
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                // Rebinding every row reruns the read check, so chapters read since the last bind
                // get their check mark.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
