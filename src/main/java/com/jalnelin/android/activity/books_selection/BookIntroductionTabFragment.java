package com.jalnelin.android.activity.books_selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookSdk;
import com.jalnelin.android.BaseFragment;
import com.jalnelin.android.MainUtils;
import com.jalnelin.android.R;
import com.jalnelin.android.model.book.Book;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Tab that renders a book's introduction as HTML. The no-argument constructor leaves the book
 * null, so neither the description nor the current book id is set.
 */
public class BookIntroductionTabFragment extends BaseFragment {


    private final Book mBook;
    private HtmlTextView bookDescriptionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_book_introducing_tab, container, false);

        bookDescriptionView = root.findViewById(R.id.bdBookDescription);

        setDescription();
        return root;
    }

    private void setDescription() {
        // Null only when built with the no-argument constructor. The description view then keeps
        // its inflated content.
        if (mBook != null) {
            bookDescriptionView.setHtml(mBook.getIntroduction());
        }
    }

    public BookIntroductionTabFragment(Book book) {
        mBook = book;
    }

    public BookIntroductionTabFragment(){
        mBook = null;
    }

    @Override
    public void updateView() {
        // Records this book as the current one each time the tab is refreshed.
        if(mBook != null) {
            MainUtils.setCurrentBookId(FacebookSdk.getApplicationContext(), mBook.getId());
        }
    }

}
