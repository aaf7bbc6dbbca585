/*
 * Resolves a data-binding layout tag to its layout id and binding class, and the mapper in
 * androidx.databinding adds it to the merged mapper. A static block fills two maps keyed by the
 * same tag strings before any lookup can run, so a tag known to one map is known to the other.
 * getDataBinder checks the root view's tag against the requested layout and builds the binding by
 * reflection. getLayoutId and convertBrIdToString answer the reverse lookups from the same table
 * and from BR.
 */
package com.jalnelin.android;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the app's data-binding layouts to their binding classes. The root of such a layout carries
 * the tag "layout/<name>_0" ("layout-v26/<name>_0" for the v26 variant); the tag names the class.
 * The classes are loaded by name, so a layout whose binding class is out of the build fails only
 * when it is bound.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Tag to layout resource id. Several tags can share one id, as the two fragment_home_page
     * variants do.
     */
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();
    /**
     * Tag to fully qualified binding class name, which add builds from the short name.
     */
    private static final Map<String, String> BINDING_CLASSES = new HashMap<>();

    static {
        add("layout/activity_add_edit_quote_note_0", R.layout.activity_add_edit_quote_note, "ActivityAddEditQuoteNoteBindingImpl");
        add("layout/daily_focus_row_0", R.layout.daily_focus_row, "DailyFocusRowBindingImpl");
        add("layout/fragment_ab_test_list_0", R.layout.fragment_ab_test_list, "FragmentAbTestListBindingImpl");
        add("layout/fragment_added_daily_focus_0", R.layout.fragment_added_daily_focus, "FragmentAddedDailyFocusBindingImpl");
        add("layout/fragment_audio_book_0", R.layout.fragment_audio_book, "FragmentAudioBookBindingImpl");
        add("layout/fragment_audio_books_list_0", R.layout.fragment_audio_books_list, "FragmentAudioBooksListBindingImpl");
        add("layout/fragment_book_category_0", R.layout.fragment_book_category, "FragmentBookCategoryBindingImpl");
        add("layout/fragment_book_category_tab_0", R.layout.fragment_book_category_tab, "FragmentBookCategoryTabBindingImpl");
        add("layout/fragment_book_collection_0", R.layout.fragment_book_collection, "FragmentBookCollectionBindingImpl");
        add("layout/fragment_book_details_0", R.layout.fragment_book_details, "FragmentBookDetailsBindingImpl");
        add("layout/fragment_categories_selection_0", R.layout.fragment_categories_selection, "FragmentCategoriesSelectionBindingImpl");
        add("layout/fragment_daily_focus_0", R.layout.fragment_daily_focus, "FragmentDailyFocusBindingImpl");
        add("layout/fragment_developer_mode_0", R.layout.fragment_developer_mode, "FragmentDeveloperModeBindingImpl");
        add("layout/fragment_developer_mode_popup_0", R.layout.fragment_developer_mode_popup, "FragmentDeveloperModePopupBindingImpl");
        add("layout/fragment_evaluation_0", R.layout.fragment_evaluation, "FragmentEvaluationBindingImpl");
        add("layout/fragment_habit_tracker_0", R.layout.fragment_habit_tracker, "FragmentHabitTrackerBindingImpl");
        add("layout/fragment_home_page_0", R.layout.fragment_home_page, "FragmentHomePageBindingImpl");
        // Same layout id as the entry above but a different class. getLayoutId cannot tell the two
        // variants apart, while getDataBinder can, by the tag the inflated root carries.
        add("layout-v26/fragment_home_page_0", R.layout.fragment_home_page, "FragmentHomePageBindingV26Impl");
        add("layout/fragment_onboarding_pro_user_info_0", R.layout.fragment_onboarding_pro_user_info, "FragmentOnboardingProUserInfoBindingImpl");
        add("layout/fragment_purchase_onboarding_info_0", R.layout.fragment_purchase_onboarding_info, "FragmentPurchaseOnboardingInfoBindingImpl");
        add("layout/fragment_quotes_0", R.layout.fragment_quotes, "FragmentQuotesBindingImpl");
        add("layout/fragment_reminder_0", R.layout.fragment_reminder, "FragmentReminderBindingImpl");
        add("layout/fragment_search_0", R.layout.fragment_search, "FragmentSearchBindingImpl");
        add("layout/fragment_tracked_habit_details_0", R.layout.fragment_tracked_habit_details, "FragmentTrackedHabitDetailsBindingImpl");
        add("layout/quote_item_0", R.layout.quote_item, "QuoteItemBindingImpl");
        add("layout/tracked_habit_item_0", R.layout.tracked_habit_item, "TrackedHabitItemBindingImpl");
    }

    /**
     * A repeated tag would overwrite both entries, so only the last add for a tag would count.
     */
    private static void add(String tag, int layoutId, String bindingClass) {
        LAYOUT_IDS.put(tag, layoutId);
        BINDING_CLASSES.put(tag, "com.jalnelin.android.databinding." + bindingClass);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // Every mapped layout is keyed by tag, so an untagged view is rejected with an exception
        // rather than a null result.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        Integer tagLayoutId = LAYOUT_IDS.get(tag.toString());
        // Null means this mapper does not own the view for that layout. For example, a root tagged
        // layout/quote_item_0 requested as R.layout.fragment_quotes finds quote_item's id, which
        // differs, and gets null.
        if (tagLayoutId == null || tagLayoutId != layoutId) {
            return null;
        }
        try {
            // The named class needs a public constructor taking (DataBindingComponent, View), as
            // the Impl classes in the databinding package have.
            return (ViewDataBinding) Class.forName(BINDING_CLASSES.get(tag.toString()))
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            // Covers a missing class and a missing constructor. It also covers an exception thrown
            // inside the constructor, which arrives wrapped as InvocationTargetException.
            throw new IllegalStateException("No binding class for " + tag, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Always null, so no layout is bound here from several root views at once.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both map to 0.
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only the two ids declared in BR have names; any other id gives null.
        if (localId == BR._all) {
            return "_all";
        }
        if (localId == BR.viewModel) {
            return "viewModel";
        }
        return null;
    }
}
