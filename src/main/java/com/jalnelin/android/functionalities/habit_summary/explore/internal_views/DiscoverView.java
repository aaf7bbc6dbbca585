/*
 * Builds a vertical stack of explore sections at run time: callers append a horizontal strip of
 * book collections, a horizontal strip of small categories and a tabbed pager of regular
 * categories. Each section is inflated from a layout and added at the end of this LinearLayout.
 * The three click listeners from the four-argument constructor are handed on to the adapters, so
 * sections built through the other constructors get null listeners. Section order on screen
 * follows the order of the add calls, and every section's margins derive from the same
 * small_vertical_margin dimension.
 */
package com.jalnelin.android.functionalities.habit_summary.explore.internal_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.FacebookSdk;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalnelin.android.R;
import com.jalnelin.android.firestore.models.BookCategory;
import com.jalnelin.android.firestore.models.BookCollection;
import com.jalnelin.android.firestore.models.extended_models.BookCategoryExtended;
import com.jalnelin.android.functionalities.habit_summary.BookCategoryListAdapter;
import com.jalnelin.android.functionalities.habit_summary.BookCollectionListAdapter;
import com.jalnelin.android.functionalities.habit_summary.BooksRecyclerMarginDecorator;
import com.jalnelin.android.functionalities.habit_summary.explore.internal_views.view_pager.ExploreHorizontalViewPager;
import com.jalnelin.android.utils.BookCategoryUtils;

import java.util.HashMap;
import java.util.List;

public class DiscoverView extends LinearLayout {

    /**
     * Passed to ExploreHorizontalViewPager in setUpTabAdapter and from there to each tab's
     * fragment; null unless the four-argument constructor was used.
     */
    private View.OnClickListener onBookCardClickListener;
    /**
     * Given to BookCategoryListAdapter for the small categories strip.
     */
    private View.OnClickListener onCategoryClickListener;
    /**
     * Given to BookCollectionListAdapter for the collections strip.
     */
    private View.OnClickListener onCollectionClickListener;

    public DiscoverView(Context context) {
        super(context);
        initView();
    }

    public DiscoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DiscoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public DiscoverView(Context context, View.OnClickListener onBookCardClickListener,
                        View.OnClickListener onCategoryClickListener,
                        View.OnClickListener onCollectionClickListener) {
        super(context);
        initView();
        // Listeners must be stored before any add call, because each adapter captures the field
        // value at the moment its section is built; a later assignment would not reach sections
        // already added.
        this.onBookCardClickListener = onBookCardClickListener;
        this.onCategoryClickListener = onCategoryClickListener;
        this.onCollectionClickListener = onCollectionClickListener;
    }

    private void initView() {
        // Vertical orientation makes each added section sit below the previous one.
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Appends the collections strip below any sections already present, using the params with the
     * larger bottom gap.
     */
    public void addBookCollection(HashMap<String, BookCollection> bookCollections) {
        View categoryView = createBookCollectionListView(bookCollections, LayoutInflater.from(getContext()));
        addView(categoryView, createCategoryLayoutParamsForBookCollection());
    }

    /**
     * Inflates book_category_layout without attaching it, so the caller's addView supplies the
     * layout params; only the layout's book_collection RecyclerView is filled here.
     */
    private View createBookCollectionListView(HashMap<String, BookCollection> bookCollections, LayoutInflater inflater) {
        // booksList
        View view = inflater.inflate(R.layout.book_category_layout, this, false);
        RecyclerView recyclerView = view.findViewById(R.id.book_collection);
        // Make it horizontal
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the map itself plus the collection listener value as it is right
        // now.
        BookCollectionListAdapter adapter = new BookCollectionListAdapter(getContext(), bookCollections, onCollectionClickListener);
        recyclerView.setAdapter(adapter);

        // Add some margins
        BooksRecyclerMarginDecorator itemDecorator = new BooksRecyclerMarginDecorator(inflater.getContext().getResources().getDimensionPixelSize(
                R.dimen.small_vertical_margin), BooksRecyclerMarginDecorator.HORIZONTAL);
        // Item spacing comes from BooksRecyclerMarginDecorator in HORIZONTAL mode, sized in pixels
        // from small_vertical_margin.
        recyclerView.addItemDecoration(itemDecorator);

        // Forced to VISIBLE, so the list shows whatever visibility the inflated layout gave it.
        recyclerView.setVisibility(VISIBLE);
        return view;
    }

    /**
     * Appends the small categories strip with the base params, which have no top margin.
     */
    public void addSmallCategories(HashMap<String, BookCategory> categories) {
        View categoryView = createSmallCategoriesListView(categories, LayoutInflater.from(getContext()));
        addView(categoryView, createCategoryLayoutParams());
    }

    private View createSmallCategoriesListView(HashMap<String, BookCategory> categories, LayoutInflater inflater) {
        // booksList
        View view = inflater.inflate(R.layout.book_category_layout, this, false);
        // Uses the categoryBooks RecyclerView of the same book_category_layout that the
        // collections strip inflates.
        RecyclerView recyclerView = view.findViewById(R.id.categoryBooks);

        // Parse the map into a list
        List<BookCategoryExtended> bookCategoriesList = BookCategoryUtils.convertBookCategoryMapToBookCategoryExtendedList(categories);

        // Make it horizontal
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Unlike the collections strip, this adapter gets the application context from FacebookSdk
        // rather than this view's context.
        BookCategoryListAdapter adapter = new BookCategoryListAdapter(FacebookSdk.getApplicationContext(),
                bookCategoriesList, onCategoryClickListener);
        recyclerView.setAdapter(adapter);

        // Add some margins
        BooksRecyclerMarginDecorator itemDecorator = new BooksRecyclerMarginDecorator(inflater.getContext().getResources().getDimensionPixelSize(
                R.dimen.small_vertical_margin), BooksRecyclerMarginDecorator.HORIZONTAL);
        recyclerView.addItemDecoration(itemDecorator);

        recyclerView.setVisibility(VISIBLE);
        return view;
    }

    /**
     * Appends the tabbed pager section; regularCategories is read by key in
     * ExploreHorizontalViewPager, and fragmentActivity hosts the pager's fragments.
     */
    public void createTabs(HashMap<String, BookCategory> regularCategories,
                                          FragmentActivity fragmentActivity) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout, this, false);

        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        ViewPager2 viewPager2 = view.findViewById(R.id.viewPager);
        setUpTabAdapter(tabLayout, viewPager2, regularCategories, fragmentActivity);

        // The section is added even when setUpTabAdapter returned early, in which case the tabs
        // and pager stay empty.
        addView(view, createCategoryLayoutParamsForTabs());
    }

    private void setUpTabAdapter(TabLayout tabLayout, ViewPager2 viewPager2,
                                 HashMap<String, BookCategory> regularCategories,
                                 FragmentActivity fragmentActivity) {
        // A FragmentStateAdapter needs a FragmentActivity, so without one no adapter or tabs are
        // set up.
        if (fragmentActivity == null) {
            return;
        }
        viewPager2.setAdapter(new ExploreHorizontalViewPager(fragmentActivity, regularCategories,
                onBookCardClickListener));
        // A limit of 2 keeps pages within two positions of the current one alive; with three pages
        // that covers all of them, so switching tabs does not rebuild fragments.
        viewPager2.setOffscreenPageLimit(2);
        // Disable swipe
        viewPager2.setUserInputEnabled(false);


        // With swiping off, pages change only through tab taps; the mediator turns tab selection
        // into pager moves and creates one tab per adapter item, labelled in the same order
        // ExploreHorizontalViewPager maps positions to categories.
        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> {
                    switch (position) {
                        case 0 :
                            tab.setText("For you");
                            break;
                        case 1 :
                            tab.setText("Popular");
                            break;
                        case 2 :
                            tab.setText("Recent");
                            break;
                    }
                }).attach();
    }

    /**
     * Base params: full width, wrapped height, small_vertical_margin on the sides and bottom,
     * nothing on top.
     */
    private LayoutParams createCategoryLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        int smallVerticalMargin = getResources().getDimensionPixelSize(R.dimen.small_vertical_margin);

        // Set left, top, right and bottom margins
        layoutParams.setMargins(
                smallVerticalMargin,
                0 /*topMargin*/,
                smallVerticalMargin,
                smallVerticalMargin);
        return layoutParams;
    }

    /**
     * Tabs get four units above and none below; if small_vertical_margin resolves to 8 px, the top
     * gap is 32 px and the sides 8 px.
     */
    private LayoutParams createCategoryLayoutParamsForTabs() {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        int smallVerticalMargin = getResources().getDimensionPixelSize(R.dimen.small_vertical_margin);

        // Set left, top, right and bottom margins
        layoutParams.setMargins(
                smallVerticalMargin,
                4 * smallVerticalMargin /*topMargin*/,
                smallVerticalMargin,
                0);
        return layoutParams;
    }

    /**
     * Collections get one unit above and four below, e.g. 8 px top and 32 px bottom for an 8 px
     * dimension, which separates the strip from the next section.
     */
    private LayoutParams createCategoryLayoutParamsForBookCollection() {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        int smallVerticalMargin = getResources().getDimensionPixelSize(R.dimen.small_vertical_margin);

        // Set left, top, right and bottom margins
        layoutParams.setMargins(
                smallVerticalMargin,
                smallVerticalMargin /*topMargin*/,
                smallVerticalMargin,
                4 * smallVerticalMargin);
        return layoutParams;
    }
}
