/*
 * Builds a scrolling discover screen as a vertical LinearLayout that the owner fills by calling
 * add* and create* methods one after another. Each call inflates a section (categories, daily
 * action, pro upsell, tabs, book or habit lists) and appends it below the sections added before
 * it. The six-argument constructor supplies the click listeners and the habits repository that the
 * sections wire into their views; the other constructors leave them null. The view keeps the most
 * recently created book and habit adapters so applySearchFilter can filter them later.
 */
package com.jalnelin.android.activity.habit_summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.FacebookSdk;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalnelin.android.R;
import com.jalnelin.android.model.book.Book;
import com.jalnelin.android.model.book.BookCategory;
import com.jalnelin.android.model.book.BooksMapper;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.model.repository.HabitsRepository;
import com.jalnelin.android.repository.RepositoryFactory;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiscoverView extends LinearLayout {

    /**
     * Listeners handed to the adapters and buttons built below; null unless the six-argument
     * constructor was used.
     */
    private View.OnClickListener onBookCardClickListener;
    private View.OnClickListener onHabitCardClickListener;
    private View.OnClickListener onCategoryClickListener;
    private View.OnClickListener onLockHabitClickListener;
    /**
     * Points at the adapter from the latest addListedBooks call; each later call replaces it, so
     * only the newest list is filtered.
     */
    private BookListAdapter mBookListAdapter = null;
    /**
     * Points at the adapter from the latest addListedHabits call, on the same terms as the book
     * adapter.
     */
    private HabitListAdapter mHabitListAdapter = null;
    private HabitsRepository habitsRepository;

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

    public DiscoverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * The only constructor that sets the listeners and repository; initView runs first so the
     * vertical orientation is set before any section is added.
     */
    public DiscoverView(Context context, View.OnClickListener onBookCardClickListener, View.OnClickListener onHabitCardClickListener, View.OnClickListener onCategoryClickListener, View.OnClickListener onLockHabitClickListener, HabitsRepository habitsRepository) {
        super(context);
        initView();
        this.onBookCardClickListener = onBookCardClickListener;
        this.onHabitCardClickListener = onHabitCardClickListener;
        this.onCategoryClickListener = onCategoryClickListener;
        this.onLockHabitClickListener = onLockHabitClickListener;
        this.habitsRepository = habitsRepository;
    }

    private void initView() {
        this.setOrientation(VERTICAL);
    }

    /**
     * Needs addListedHabits and addListedBooks to have run, and filterText must be non-null when
     * filtering. Habits are filtered through the repository with the raw text; books are filtered
     * through the adapter's own Filter with lowercased text, so "Atomic" becomes "atomic".
     * Clearing resets both adapters.
     */
    public void applySearchFilter(final String filterText, boolean shouldClearFilter) {
        if (!shouldClearFilter) {
            mHabitListAdapter.setFilteredHabits(
                    new ArrayList<>(
                            habitsRepository.getFilteredHabits(filterText)));
            mHabitListAdapter.notifyDataSetChanged();
            mBookListAdapter.getFilter().filter(filterText.toLowerCase());
            RepositoryFactory.getHabitsRepository(this.getContext());
        } else {
            mBookListAdapter.clearFilter();
            mHabitListAdapter.clearFilter();
        }
    }

    /**
     * Appends one section with a horizontal row of category chips, using the category layout
     * params (smallMargin sides and top, no bottom).
     */
    public void addSmallCategories(Set<BookCategory> bookCategories) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View categoryListLayout = createSmallCategoriesListView(bookCategories, layoutInflater);
        LayoutParams categoryListLayoutParams = createCategoryLayoutParams();
        addView(categoryListLayout, categoryListLayoutParams);
    }

    /**
     * Reuses the shared category layout: it sets the browse title, shows the category list, and
     * hides the see-all button with INVISIBLE so the button still takes up space. The set is
     * copied to a list, whose order follows the set's iteration order.
     */
    private View createSmallCategoriesListView(Set<BookCategory> bookCategories, LayoutInflater layoutInflater) {
        View rootView = layoutInflater.inflate(R.layout.book_category_layout, DiscoverView.this, false);
        LinearLayout categoryLinearLayout = rootView.findViewById(R.id.categoryLinearLayout);
        int topMargin = layoutInflater.getContext().getResources().getDimensionPixelSize(R.dimen.smallMargin);
        categoryLinearLayout.setPadding(0, topMargin, 0, 0);

        TextView categoryTitleTextView = rootView.findViewById(R.id.categoryTitle);
        categoryTitleTextView.setText(R.string.browseByCategory);
        Button categoryButton = rootView.findViewById(R.id.seeAllButton);

        RecyclerView rvBookList = rootView.findViewById(R.id.categoryBooks);
        rootView.findViewById(R.id.categoryBooks).setVisibility(GONE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        List<BookCategory> bookCategoryList = new ArrayList<>(bookCategories);
        BookCategoryListAdapter categoryAdapter = new BookCategoryListAdapter(FacebookSdk.getApplicationContext(), bookCategoryList, onCategoryClickListener);
        rvBookList.setLayoutManager(manager);
        rvBookList.setAdapter(categoryAdapter);
        rvBookList.setVisibility(VISIBLE);
        categoryButton.setVisibility(INVISIBLE);
        return rootView;
    }

    /**
     * Adds nothing for a null or empty list; otherwise only the first habit is shown.
     */
    public void addDailyActions(List<Habit> habitList) {

        if(habitList!=null && habitList.size()>0) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View dailyActionsView = createDailyActionView(layoutInflater, habitList);

            int leftRightMargin = getResources().getDimensionPixelSize(R.dimen.smallMargin);
            // A negative top margin of 150 pixels, not scaled for density, pulls this section up
            // so it overlaps the bottom of the section added before it.
            int topMargin = -150;
            int bottomMargin = leftRightMargin;
            LayoutParams dailyActionsViewParams = createCategoryLayoutParams(topMargin, bottomMargin, leftRightMargin, leftRightMargin);
            addView(dailyActionsView, dailyActionsViewParams);
        }
    }

    /**
     * Shows the upsell only when the "pro" entitlement is absent or inactive. A purchases error,
     * or an exception while getting the shared instance or requesting info, also adds the card, so
     * a failed check still shows it.
     */
    public void tryAddBecomePro() {
        try {
            Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
                @Override
                public void onReceived(final PurchaserInfo purchaserInfo) {
                    if (purchaserInfo.getEntitlements().get("pro") == null ||
                            !purchaserInfo.getEntitlements().get("pro").isActive()) {
                        addBecomePro();
                    }
                }

                @Override
                public void onError(final PurchasesError purchasesError) {
                    addBecomePro();
                }
            });
        } catch (Exception e) {
            EventLogger.logError(e);
            addBecomePro();
        }
    }

    /**
     * Adds the upsell card unconditionally; tryAddBecomePro is the gated entry point.
     */
    public void addBecomePro() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View becomeProView = createBecomeProView(layoutInflater);

        int leftRightMargin = getResources().getDimensionPixelSize(R.dimen.mediumMargin);
        int topMargin = leftRightMargin;
        int bottomMargin = leftRightMargin;
        // All four margins equal mediumMargin, so the helper's top, bottom, left, right argument
        // order makes no difference here.
        LayoutParams becomeProViewParams = createCategoryLayoutParams(leftRightMargin, topMargin, leftRightMargin, bottomMargin);
        addView(becomeProView, becomeProViewParams);
    }



    /**
     * Inflates the tab strip and pager, wires them, then appends them as the next section.
     */
    public void createTabs(List<BookCategory> bookCategories, FragmentActivity fragmentActivity) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View tabLayout = layoutInflater.inflate(R.layout.tab_layout, this, false);
        setUpTabAdapter(tabLayout.findViewById(R.id.tabLayout), tabLayout.findViewById(R.id.viewPager), bookCategories, fragmentActivity);
        addView(tabLayout);
    }

    /**
     * Page swiping is disabled, so pages change only when a tab is tapped. The mediator names
     * positions 0 to 2, matching the adapter's three pages.
     */
    private void setUpTabAdapter(TabLayout tabLayout, ViewPager2 viewPager2, List<BookCategory> bookCategories, FragmentActivity fragmentActivity) {
        ExploreHorizontalViewPager tabViewPagerAdapter = new ExploreHorizontalViewPager(fragmentActivity, bookCategories, onBookCardClickListener);
        viewPager2.setAdapter(tabViewPagerAdapter);
        viewPager2.setUserInputEnabled(false);
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText("Recommended");
                    break;
                case 1:
                    tab.setText("Popular");
                    break;
                case 2:
                    tab.setText("Recent");
                    break;

            }
        }).attach();
    }

    /**
     * The habit id goes on the button tag so the shared habit click listener can tell which habit
     * was tapped.
     */
    private View createDailyActionView(LayoutInflater layoutInflater, List<Habit> habitList) {
        Habit firstHabit = habitList.get(0);
        View dailyActionView = layoutInflater.inflate(R.layout.daily_action_view, DiscoverView.this, false);

        TextView habitTitleTextView = dailyActionView.findViewById(R.id.habit_title_tv);
        Button acquireHabitButton = dailyActionView.findViewById(R.id.start_acquiring_button);
        acquireHabitButton.setTag(firstHabit.getId());

        acquireHabitButton.setOnClickListener(onHabitCardClickListener);

        habitTitleTextView.setText(firstHabit.getTitle());
        return dailyActionView;
    }

    /**
     * The upsell card reuses the lock-habit listener for its click.
     */
    private View createBecomeProView(LayoutInflater layoutInflater) {
        View becomeProView = layoutInflater.inflate(R.layout.become_pro_view, DiscoverView.this, false);
        CardView becomeProViewContainer = becomeProView.findViewById(R.id.become_pro_container);

        becomeProViewContainer.setOnClickListener(onLockHabitClickListener);
        return becomeProView;
    }


    /**
     * Sorting happens only when the list has more than two items and shouldSort is true. It sorts
     * the caller's list in place by Book's natural order and then reverses it, giving descending
     * order. A two-book list is left as given.
     */
    public void addListedBooks(List<Book> bookList, boolean isHorizontal, boolean shouldSort) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if(bookList!= null && bookList.size() > 2 && shouldSort) {
            Collections.sort(bookList);
            Collections.reverse(bookList);
        }
        View bookListLayout = createBookListView(layoutInflater, bookList, isHorizontal);
        LayoutParams bookListLayoutParams = createBookListLayoutParams();
        addView(bookListLayout, bookListLayoutParams);
    }

    public void addListedHabits(List<Habit> habitList) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View habitListLayout = createHabitListView(layoutInflater, habitList);
        LayoutParams habitListLayoutParams = createBookListLayoutParamsWithoutVerticalMargin();
        addView(habitListLayout, habitListLayoutParams);
    }

    /**
     * Reuses the shared category layout with its header hidden and padding removed. Horizontal
     * lists get normalMargin spacing between items; vertical lists get none. The adapter created
     * here becomes the one applySearchFilter filters.
     */
    private View createBookListView(LayoutInflater layoutInflater, List<Book> bookList, boolean isHorizontal) {

        View rootView = layoutInflater.inflate(R.layout.book_category_layout, DiscoverView.this, false);

        rootView.findViewById(R.id.relativeLayout).setVisibility(GONE);

        RecyclerView rvBookList = rootView.findViewById(R.id.categoryBooks);
        LinearLayout categoryLinearLayout = rootView.findViewById(R.id.categoryLinearLayout);
        categoryLinearLayout.setPadding(0, 0, 0, 0);
        if (isHorizontal)
            rvBookList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        else
            rvBookList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        BookListAdapter bookListAdapter = new BookListAdapter(bookList, onBookCardClickListener, isHorizontal);
        // The observer is registered before the adapter is attached, so it receives every data
        // change, including the ones filtering causes.
        BooksAdapterObserver bookRecyclerObserver = new BooksAdapterObserver(rootView, bookListAdapter);
        bookListAdapter.registerAdapterDataObserver(bookRecyclerObserver);
        rvBookList.setAdapter(bookListAdapter);
        mBookListAdapter = bookListAdapter;
        int itemSpacing=isHorizontal?getResources().getDimensionPixelSize(R.dimen.normalMargin):0;
        BooksRecyclerMarginDecorator booksRecyclerMarginDecorator=new BooksRecyclerMarginDecorator(
                itemSpacing,isHorizontal?BooksRecyclerMarginDecorator.HORIZONTAL:BooksRecyclerMarginDecorator.VERTICAL);
        rvBookList.addItemDecoration(booksRecyclerMarginDecorator);
        return rootView;
    }

    /**
     * Uses the layout's habit RecyclerView rather than the book one, snaps scrolling to items, and
     * records the adapter for applySearchFilter.
     */
    private View createHabitListView(LayoutInflater layoutInflater, List<Habit> habitList) {
        View rootView = layoutInflater.inflate(R.layout.book_category_layout, DiscoverView.this, false);

        rootView.findViewById(R.id.relativeLayout).setVisibility(GONE);

        RecyclerView rvHabitList = rootView.findViewById(R.id.categoryHabits);
        LinearLayout categoryLinearLayout = rootView.findViewById(R.id.categoryLinearLayout);
        categoryLinearLayout.setPadding(0, 0, 0, 0);
        rvHabitList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        SnapToItem snapToItem = new SnapToItem(0);
        snapToItem.attachToRecyclerView(rvHabitList);

        HabitListAdapter habitListAdapter = new HabitListAdapter(
                FacebookSdk.getApplicationContext(), habitList, onHabitCardClickListener, onLockHabitClickListener);
        HabitsAdapterObserver habitDataObserver = new HabitsAdapterObserver(rootView, habitListAdapter);

        habitListAdapter.registerAdapterDataObserver(habitDataObserver);
        rvHabitList.setAdapter(habitListAdapter);

        mHabitListAdapter = habitListAdapter;
        BooksRecyclerMarginDecorator booksRecyclerMarginDecorator = new BooksRecyclerMarginDecorator(
                0, BooksRecyclerMarginDecorator.VERTICAL);
        rvHabitList.addItemDecoration(booksRecyclerMarginDecorator);
        return rootView;
    }

    /**
     * Fills the parent in both directions with smallMargin on all four sides.
     */
    private LinearLayout.LayoutParams createBookListLayoutParams() {
        LinearLayout.LayoutParams bookListLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int leftRightMargin = getResources().getDimensionPixelSize(R.dimen.smallMargin);
        int topMargin = leftRightMargin;
        int bottomMargin = leftRightMargin;
        bookListLayoutParams.setMargins(leftRightMargin, topMargin, leftRightMargin, bottomMargin);
        return bookListLayoutParams;
    }

    /**
     * Despite the name, this keeps smallMargin on top and bottom and sets the left and right
     * margins to zero.
     */
    private LinearLayout.LayoutParams createBookListLayoutParamsWithoutVerticalMargin() {
        LinearLayout.LayoutParams bookListLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int leftRightMargin = 0;
        int topMargin = getResources().getDimensionPixelSize(R.dimen.smallMargin);
        int bottomMargin = topMargin;
        bookListLayoutParams.setMargins(leftRightMargin, topMargin, leftRightMargin, bottomMargin);
        return bookListLayoutParams;
    }

    /**
     * Groups books by the given categories through BooksMapper, then adds one section per
     * category.
     */
    public void addRegularCategories(Context context, Set<BookCategory> bookCategories) {

        BooksMapper booksMapper = new BooksMapper();

        Map<BookCategory, List<Book>> booksByCategory = booksMapper.getBooksByCategories(context, bookCategories);

        addRegularCategories(booksByCategory);

    }

    /**
     * Sections are appended in the map's iteration order; nothing is added when the view has no
     * context.
     */
    private void addRegularCategories(Map<BookCategory, List<Book>> booksByCategory) {
        if (getContext() != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            Iterator<Map.Entry<BookCategory, List<Book>>> iterator = booksByCategory.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<BookCategory, List<Book>> entry = iterator.next();
                View categoryListLayout = createRegularCategoryView(entry.getKey(), entry.getValue(), layoutInflater);
                LayoutParams categoryListLayoutParams = createCategoryLayoutParams();
                addView(categoryListLayout, categoryListLayoutParams);
            }
        }
    }

    /**
     * The title is set but then hidden along with the see-all button, so each section shows only
     * its horizontal book row with normalMargin spacing.
     */
    private View createRegularCategoryView(BookCategory bookCategory, List<Book> books, LayoutInflater layoutInflater) {
        View rootView = layoutInflater.inflate(R.layout.book_category_layout, DiscoverView.this, false);
        Button categoryButton = rootView.findViewById(R.id.seeAllButton);
        categoryButton.setVisibility(GONE);
        TextView categoryTitleTextView = rootView.findViewById(R.id.categoryTitle);
        categoryTitleTextView.setText(bookCategory.getName());
        categoryTitleTextView.setVisibility(GONE);
        RecyclerView rvBookList = rootView.findViewById(R.id.categoryBooks);

        rvBookList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        BookCollectionAdapter bookCollectionAdapter = new BookCollectionAdapter(getContext(), books, onBookCardClickListener);
        BooksAdapterObserver bookRecyclerObserver = new BooksAdapterObserver(rootView, bookCollectionAdapter);
        bookCollectionAdapter.registerAdapterDataObserver(bookRecyclerObserver);
        rvBookList.setAdapter(bookCollectionAdapter);
        rvBookList.addItemDecoration(
                new BooksRecyclerMarginDecorator(
                        getResources().getDimensionPixelSize(R.dimen.normalMargin), BooksRecyclerMarginDecorator.HORIZONTAL));
        return rootView;
    }

    /**
     * Full width and content height, with smallMargin on the left, right and top and no bottom
     * margin.
     */
    private LinearLayout.LayoutParams createCategoryLayoutParams() {
        LinearLayout.LayoutParams categoryListLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int leftRightMargin = getResources().getDimensionPixelSize(R.dimen.smallMargin);
        int topMargin = leftRightMargin;
        int bottomMargin = 0;
        categoryListLayoutParams.setMargins(leftRightMargin, topMargin, leftRightMargin, bottomMargin);
        return categoryListLayoutParams;
    }

    /**
     * Parameters come in top, bottom, left, right order and are reordered for setMargins, which
     * takes left, top, right, bottom.
     */
    private LinearLayout.LayoutParams createCategoryLayoutParams(int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        LinearLayout.LayoutParams categoryListLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        categoryListLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        return categoryListLayoutParams;
    }


}
