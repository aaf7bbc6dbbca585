package com.jalnelin.android.activity.books_selection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelin.android.BaseFragment;
import com.jalnelin.android.MainUtils;
import com.jalnelin.android.R;
import com.jalnelin.android.model.book.BookChapters;
import com.jalnelin.android.model.book.BookChaptersEntry;
import com.jalnelin.android.repository.RepositoryFactory;

/**
 * Tab listing the chapters of one book. It shows a "no summary" message unless some chapter has a
 * title.
 */
public class BookSummaryTabFragment extends BaseFragment {


    private Context mContext;
    private final long mBookId;
    private TextView noSummaryMessage;
    private RecyclerView recyclerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_book_summary_tab, container, false);
        noSummaryMessage = root.findViewById(R.id.no_summary_message);

        // Must run after noSummaryMessage is looked up, because initChapters changes its
        // visibility.
        setupActionListView(root);
        return root;
    }

    /**
     * This context is used for the repository load, while the list itself is built with
     * getContext().
     */
    BookSummaryTabFragment(Context context, long bookId) {
        mContext = context;
        mBookId = bookId;
    }

    private BookChapters initChapters() {
        BookChapters chapters = null;
        try {
            chapters = RepositoryFactory.getBookChaptersRepository(mContext).load(mBookId);
            if (chapters != null) {
                for (BookChaptersEntry chaptersEntry : chapters.getChapters()) {
                    // Hides the message as soon as any chapter has a non-empty title. With no
                    // chapters, or only empty titles, it stays as inflated.
                    if (!chaptersEntry.getTitle().equals("")) {
                        noSummaryMessage.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure during the load or the title scan yields null, and no list is set up.
            return null;
        }
        return chapters;
    }

    /**
     * Leaves the book id at -1 and the context null.
     */
    public BookSummaryTabFragment(){
        mBookId = -1;
    }

    private void setupActionListView(View root) {
        BookChapters bookChapters = initChapters();
        if(bookChapters != null) {
            recyclerView = root.findViewById(R.id.summaries_rv);
            LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);
            BookSummaryTabAdapter adapter = new BookSummaryTabAdapter(getContext(), bookChapters.getChapters(), mBookId);
            recyclerView.setAdapter(adapter);

        }
    }

    @Override
    public void updateView() {
        // The reload flag is cleared before refreshing, so one request causes one rebind.
        // Rebinding re-queries each chapter's read state.
        if(MainUtils.needReloadChapterFragment(getContext())) {
            MainUtils.setNeedReloadChapterFragment(getContext(), false);
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
