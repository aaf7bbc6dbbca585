/*
 * Fragment for a tab that lists book categories. It inflates a container and, when built with a
 * context and click listener, fills it with a DiscoverView holding those categories.
 */
package com.jalnelin.android.activity.habit_summary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnelin.android.BaseFragment;
import com.jalnelin.android.R;
import com.jalnelin.android.model.book.BookCategory;

import java.util.HashSet;
import java.util.Set;

public class BookCategoryTabFragment extends BaseFragment {

    private final Context mContext;
    private final Set<BookCategory> mCategories;
    private final View.OnClickListener mOnBookClickListener;

    /**
     * Android recreates fragments through the public no-argument constructor. An instance made
     * this way has no context or listener, so its view stays an empty container.
     */
    public BookCategoryTabFragment() {
        this.mContext = null;
        this.mCategories = new HashSet<>();
        this.mOnBookClickListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_category_tab, container, false);
        LinearLayout listContainer = view.findViewById(R.id.list_container);
        if (mContext != null && mOnBookClickListener != null){
            DiscoverView discoverView = new DiscoverView(getContext(), mOnBookClickListener,null, null, null, null );
            discoverView.addRegularCategories(mContext, mCategories);

            // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height layout values.
            listContainer.addView(discoverView, -1, -2);
        }
        return view;
    }

    /**
     * Supplies the context, categories and listener that onCreateView needs to build the list; the
     * set is kept by reference.
     */
    BookCategoryTabFragment(Context context, Set<BookCategory> categories, View.OnClickListener onBookClickListener ){
        this.mContext = context;
        this.mCategories = categories;
        this.mOnBookClickListener = onBookClickListener;
    }

    @Override
    public void updateView() {

    }
}
