/*
 * Tab fragment that lists the habits drawn from one book's chapters. onCreateView loads the
 * chapters through the repository and extracts their habits, using an empty set when there are no
 * chapters. It then passes the set to a presenter from BookHabitPresenterFactory, which fills the
 * list. updateView rebuilds the view only when a flag in MainUtils asks for it.
 */
package com.jalnelin.android.activity.books_selection;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.jalnelin.android.base_components.BaseFragment;
import com.jalnelin.android.utils.MainUtils;
import com.jalnelin.android.R;
import com.jalnelin.android.model.book.Book;
import com.jalnelin.android.model.book.BookChapters;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.model.habit.util.HabitUtils;
import com.jalnelin.android.repository.RepositoryFactory;

import java.util.HashSet;
import java.util.Set;

public class BookHabitsTabFragment extends BaseFragment {

    private final Book mBook;
    /**
     * Used for the repository lookups; the presenter is given getContext() instead.
     */
    private Context mContext;
    private Set<Habit> actions;

    public BookHabitsTabFragment(Context context, Book book) {
        this.mContext = context;
        this.mBook = book;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_book_habits_tab, container, false);

        // Without a book the layout is returned with an empty list.
        if (mBook != null) {
            initHabits();
            setupActionListView(view);
        }

        return view;
    }

    private void initHabits() {
        BookChapters book = RepositoryFactory.getBookChaptersRepository(mContext).load(mBook.getId());
        if (book != null) {
            actions = HabitUtils.extractHabitsFromBookChapters(RepositoryFactory.getHabitsRepository(mContext), book);
        } else {
            actions = new HashSet<>();
        }
    }

    private void setupActionListView(View view) {
        final LinearLayout bookHabitsListView = view.findViewById(R.id.bdHabitList);
        final BookHabitsPresenter presenter = BookHabitPresenterFactory.createBookHabitsPresenter(bookHabitsListView, actions);
        presenter.onCreate(getContext());
    }

    /**
     * With this constructor the book is null, so an instance made by the framework shows no
     * habits.
     */
    public BookHabitsTabFragment() {
        this.mBook = null;
    }

    @Override
    public void updateView() {
        if (MainUtils.needReloadActionsFragment(getContext())) {
            // The flag is cleared before reloading, so later updateView calls do nothing until it
            // is set again.
            MainUtils.setNeedReloadActionsFragment(getContext(), false);
            FragmentTransaction fragTransaction = (getFragmentManager()).beginTransaction();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Disallows reordering so the detach and attach stay two separate steps.
                fragTransaction.setReorderingAllowed(false);
            }
            // Detaching destroys the view and attaching creates it again, which reruns
            // onCreateView and reloads the habits.
            fragTransaction.detach(this).attach(this).commit();
        }
    }
}
