/*
 * Fragment tab that fills an HtmlTextView with the book's introduction each time its view is
 * created.
 */
package com.jalnelin.android.functionalities.books_selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnelin.android.R;
import com.jalnelin.android.base_components.BaseFragment;
import com.jalnelin.android.firestore.models.Book;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Tab that renders a book's introduction as HTML. The no-argument constructor leaves the book
 * null, so the description is not set.
 */
public class BookIntroductionTabFragment extends BaseFragment {


    /**
     * Set once by either constructor and read on every onCreateView.
     */
    private final Book mBook;
    private HtmlTextView bookDescriptionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_book_introducing_tab, container, false);

        bookDescriptionView = root.findViewById(R.id.bdBookDescription);

        // Must run after the view lookup above, because setDescription writes into
        // bookDescriptionView.
        setDescription();
        return root;
    }

    private void setDescription() {
        if (mBook != null) {
            bookDescriptionView.setHtml(mBook.getIntroduction());
        }
    }

    /**
     * Only the book is kept; its introduction is read when the view is built.
     */
    public BookIntroductionTabFragment(String bookId, Book book) {
        mBook = book;
    }

    public BookIntroductionTabFragment(){
        mBook = null;
    }

}
