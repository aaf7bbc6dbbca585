/*
 * Builds the search screen. It shows a list of trend suggestions and, once a background thread has
 * read every book from the books repository, a discover view of those books. Taps on a trend, a
 * book card, a habit or a lock each go to a handler that reads its id or text from the tapped
 * view's tag. A trend tap fills in and submits the search query. A book tap swaps in a book
 * details fragment. A habit tap opens exploration for that one habit, and a lock tap opens the
 * purchase screen.
 */
package com.jalnelin.android.activity.habit_summary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelin.android.BaseFragment;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.books_selection.BookDetailsFragment;
import com.jalnelin.android.activity.exploration.BookHabitsExplorationActivity;
import com.jalnelin.android.activity.util.PurchaseUtils;
import com.jalnelin.android.model.repository.BooksRepository;
import com.jalnelin.android.repository.DiscoverViewUtils;
import com.jalnelin.android.repository.RepositoryFactory;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {
    public static final String TAG = "search.frag";

    private SearchView searchView;
    private ScrollView categoriesContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        searchView = view.findViewById(R.id.booksSearchView);
        categoriesContainer = view.findViewById(R.id.categories_container);
        initBooks(view);
        trendListView(view, DiscoverViewUtils.getTrends(getContext()));
        return view;
    }

    /**
     * Reads the books on a new thread. Only the final step, adding the view, is posted back to the
     * UI thread.
     */
    private void initBooks(final View fragmentView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Context context = getContext();
                // The fragment may have been detached before this thread runs, and without a
                // context no views can be built, so loading stops here.
                if (context == null || !SearchFragment.this.isAdded()) return;

                final DiscoverView discoverView = createDiscoverView(context);
                BooksRepository booksRepository = RepositoryFactory.getBooksRepository(context);
                discoverView.addListedBooks(new ArrayList<>(booksRepository.getAllBooks()), true, true);
                discoverView.addListedHabits(new ArrayList<>());

                // The query listener is attached only after the discover view holds the books.
                // Before that, typing into the search box does nothing.
                searchView.setOnQueryTextListener(new OnBookQueryTextListener(discoverView, fragmentView));
                // Posted because the container belongs to the UI thread. The discover view fills
                // the width and wraps its content in height.
                categoriesContainer.post(() -> categoriesContainer.addView(discoverView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }).start();
    }

    private DiscoverView createDiscoverView(Context context) {
        return new DiscoverView(
                context, new OnBookCardListener(),
                new OnHabitClickListener(), null,
                new OnLockClickListener(),
                com.jalnelin.android.repository.RepositoryFactory.getHabitsRepository(context));
    }

    private void startPurchaseActivity() {
        startActivity(new Intent(getActivity(), PurchaseUtils.getPurchaseActivity()));
    }

    /**
     * The same habit id is sent both as a one-element id array and as the swap id.
     */
    void startExploration(Long habitId) {
        Intent intent = new Intent(getActivity(), BookHabitsExplorationActivity.class);
        intent.putExtra("extra.habit.id.array", new long[]{habitId});
        intent.putExtra("extra.swap.habit.id", habitId);
        startActivity(intent);
    }

    private class OnBookCardListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            hideKeyboard();

            // The discover view must tag each book card with a Long id. With no tag, the call to
            // longValue below throws a NullPointerException.
            Long id = (Long) view.getTag();

            Bundle bundle = new Bundle();
            bundle.putLong("extra.book.id", id.longValue());
            BookDetailsFragment bookDetailsFragment = new BookDetailsFragment();
            bookDetailsFragment.setArguments(bundle);
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            // Replacing the fragment inside the search container and adding the step to the back
            // stack lets Back return to the search screen.
            transaction.replace(R.id.fragment_search_container, bookDetailsFragment, "book_details_activitt_from_search");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private class OnHabitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Long id = (Long) view.getTag();
            startExploration(id);
        }
    }

    private class OnLockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            startPurchaseActivity();
        }
    }

    private class OnTrendClickListner implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            String trend = (String) view.getTag();
            // Passing true submits the query, so the query listener runs just as if the user had
            // typed the trend and pressed search.
            searchView.setQuery(trend, true);
        }
    }

    private void trendListView(View layout, List<String> trends) {
        RecyclerView recyclerView = layout.findViewById(R.id.trends);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        TrendsAdapter mAdapter = new TrendsAdapter(trends, new SearchFragment.OnTrendClickListner());
        recyclerView.setAdapter(mAdapter);
    }

    private void hideKeyboard() {
        View view = getActivity().getCurrentFocus();

        // With no focused view there is no keyboard window to close, so nothing is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void updateView() {

    }
}
