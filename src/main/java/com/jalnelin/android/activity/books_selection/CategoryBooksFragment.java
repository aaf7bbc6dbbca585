/*
 * Shows the books of one category inside a DiscoverView and opens a BookDetailsFragment when a
 * book is tapped. The category is chosen by a key kept in the hosting activity's preferences.
 * onCreateView and updateView both go through loadView to getCategoryFromSharedPreferences. That
 * method builds the category either from book ids queried off the main thread (recommended,
 * started, completed, favorite) or from the categories repository, and then calls
 * setupContainerView. The category field is shared state: it is written just before
 * setupContainerView reads it in getDiscoverView. Pending queries are held in disposables and
 * cleared in onDestroyView, which also drops the stored root view.
 */
package com.jalnelin.android.activity.books_selection;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.common.collect.Sets;
import com.jalnelin.android.base_components.BaseFragment;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.habit_summary.DiscoverView;
import com.jalnelin.android.database.operations.ChapterInfoOperations;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.model.book.Book;
import com.jalnelin.android.model.book.BookCategory;
import com.jalnelin.android.model.book.BookCategoryUtils;
import com.jalnelin.android.model.book.BooksFactory;
import com.jalnelin.android.model.book.BooksMapper;
import com.jalnelin.android.repository.RepositoryFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CategoryBooksFragment extends BaseFragment {
    /**
     * Preferences key read in getCategoryFromSharedPreferences; when it is absent, the category
     * key falls back to allBooks.
     */
    public static final String EXTRA_CATEGORY_KEY = "extra.category.key";
    public static final String TAG = "category_books_fragment";
    private BookCategory category;
    /**
     * Root kept so updateView can rebuild the list; it is null before onCreateView and after
     * onDestroyView, which turns updateView into a no-op.
     */
    private View view;
    /**
     * Holds the subscriptions of the async category queries so onDestroyView can dispose them
     * before a late result reaches a destroyed view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_category_books, container, false);
        // requireNonNull throws if the fragment is no longer attached to an activity when back is
        // tapped.
        root.findViewById(R.id.backButton).setOnClickListener(view -> Objects.requireNonNull(getActivity()).onBackPressed());
        // The root is passed directly because the default branch builds the list synchronously,
        // before the view field is assigned.
        loadView(root);
        view = root;
        return root;
    }

    private void loadView(View root) {
        getCategoryFromSharedPreferences(root);
    }

    private void setupContainerView(View root) {
        ViewGroup container = root.findViewById(R.id.container);
        // Emptying the container first makes each updateView replace the DiscoverView rather than
        // stack a second one.
        container.removeAllViews();
        container.addView(getDiscoverView(root));
    }

    private DiscoverView getDiscoverView(View root) {
        DiscoverView discoverView = new DiscoverView(getContext(), new OnBookClickListener(),
                null, null, null, null);
        // BooksMapper is given a set holding only this category, and the books for that one key
        // are taken from its result.
        List<Book> categoryBooks = new BooksMapper()
                .getBooksByCategories(getContext(), Sets.newHashSet(category))
                .get(category);
        if (category != null) {
            // The third argument is true only for the recommended_category key built by
            // loadRecommendedForYouCategory.
            discoverView.addListedBooks(categoryBooks, false, category.getKey().equals("recommended_category"));
            TextView title = root.findViewById(R.id.title);
            title.setText(category.getName());
        } else {
            // With no category the fragment pops itself from the parent back stack; the empty
            // DiscoverView is still returned and added.
            getParentFragmentManager().popBackStack();
        }
        return discoverView;
    }

    private class OnBookClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each book view is expected to carry its book id as a Long tag.
            Long bookId = (Long) v.getTag();
            startBookDetailsActivity(bookId);
        }
    }

    private void startBookDetailsActivity(final Long bookId) {
        Bundle bookData = new Bundle();
        // BookDetailsFragment receives the chosen book through the extra.book.id argument.
        bookData.putLong("extra.book.id", bookId);
        BookDetailsFragment bookDetails = new BookDetailsFragment();
        bookDetails.setArguments(bookData);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_category_book_container, bookDetails, "tag");
        // Adding to the back stack lets back return from the details to this list.
        transaction.addToBackStack(null);
        transaction.commit();
    }


    private void getCategoryFromSharedPreferences(View root) {
        // allBooks is used both when there is no activity and when the preference is unset; it has
        // no case of its own, so it reaches the default branch.
        String categoryKey = "allBooks";
        if (getActivity() != null) {
            // Mode 0 is MODE_PRIVATE: the activity's own private preferences file.
            SharedPreferences sharedPreferences = getActivity().getPreferences(0);
            categoryKey = sharedPreferences.getString(EXTRA_CATEGORY_KEY, "allBooks");
        }
        ChapterInfoOperations chapterInfoOperations = RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO
                (getContext()));
        // Four keys build a category from ids fetched on the io scheduler and delivered on the
        // main thread. defaultIfEmpty turns an empty source into an empty list, so the view is
        // still built. Any other key is loaded synchronously.
        switch (categoryKey) {
            case "recommended_category":
                // Recommended uses the completed-book ids only to subtract them from the
                // recommended list.
                disposables.add(chapterInfoOperations.getChapterInfoDAO()
                        .getCompletedBook()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .defaultIfEmpty(new ArrayList<>())
                        .subscribe(bookIdList -> {
                            // Runs on the main thread because of observeOn, so the views can be
                            // rebuilt here.
                            category = loadRecommendedForYouCategory(bookIdList);
                            setupContainerView(root);
                        }));
                break;
            case "started":
                disposables.add(chapterInfoOperations.getChapterInfoDAO()
                        .getInProgressBook()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .defaultIfEmpty(new ArrayList<>())
                        .subscribe(bookIdList -> {
                            category = loadStartedBooksCategory(bookIdList);
                            setupContainerView(root);
                        }));
                break;
            case "completed":
                // Same completed-book query as the recommended branch, but the ids become the list
                // itself.
                disposables.add(RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO
                        (getContext()))
                        .getChapterInfoDAO()
                        .getCompletedBook()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .defaultIfEmpty(new ArrayList<>())
                        .subscribe(bookIdList -> {
                            category = loadCompletedBooksCategory(bookIdList);
                            setupContainerView(root);
                        }));
                break;
            case "favorite":
                // Favorites come from the book info DAO, queried with the flag true.
                disposables.add(RoomDAOFactory.getBookInfoOperations(RepositoryFactory.getBookInfoDAO(getContext()))
                        .getBookInfoDAO()
                        .getFavoriteBooks(true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .defaultIfEmpty(new ArrayList<>())
                        .subscribe(bookIdList -> {
                            category = loadFavoriteBooksCategory(bookIdList);
                            setupContainerView(root);
                        }));
                break;
            default:
                if (getContext() != null) {
                    // A null result, or a missing context, leaves category null, which makes
                    // getDiscoverView pop this fragment.
                    category = RepositoryFactory.getBookCategoriesRepository(getContext()).load(categoryKey);
                } else {
                    category = null;
                }
                // Unlike the async branches, the container is filled before onCreateView returns.
                setupContainerView(root);
                break;
        }
    }

    @Override
    public void updateView() {

        if (view != null) {
            loadView(view);
        }
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, keeps the composite usable, so a later onCreateView on the same
        // instance can add new queries.
        disposables.clear();
        view = null;
        super.onDestroyView();
    }

    private BookCategory loadRecommendedForYouCategory(List<Long> bookIds) {
        BookCategory recommended = RepositoryFactory.getBookCategoriesRepository(getContext()).load("recommended");
        // A missing recommended category gives an empty base list.
        List<Long> finalRecommendedBookIds = recommended != null ? recommended.getBookIds() : new ArrayList<>();
        List<Long> recommendedBookIds = BookCategoryUtils.generatingRecommendedCategory(getContext(), finalRecommendedBookIds);
        // Completed books are dropped from the list: if the generated list is [1, 2, 3] and the
        // completed ids are [2], the category holds [1, 3].
        recommendedBookIds.removeAll(bookIds);
        // The key recommended_category matches the check in getDiscoverView.
        return BooksFactory.createBookCategory(new ArrayList<>(recommendedBookIds), "Recommended for you",
                "recommended_category", null, 0, null);
    }

    private BookCategory loadCompletedBooksCategory(List<Long> bookIds) {
        // The ids are copied into a new list before the category is created, as in the started and
        // favorite builders.
        return BooksFactory.createBookCategory(new ArrayList<>(bookIds), "Completed books",
                "completed", null, 0, null);
    }

    private BookCategory loadStartedBooksCategory(List<Long> bookIds) {
        return BooksFactory.createBookCategory(new ArrayList<>(bookIds), "Started books",
                "started", null, 0, null);
    }

    private BookCategory loadFavoriteBooksCategory(List<Long> bookIds) {
        return BooksFactory.createBookCategory(new ArrayList<>(bookIds), "Favorite books",
                "favorite", null, 0, null);
    }

}
