/*
 * Provides another concrete binding for fragment_home_page, matching FragmentHomePageBindingImpl
 * member for member. A static table assigns the twenty-six child view ids to slots 1 through 26.
 * mapBindings fills a 27-slot array with the root in slot 0, and the private constructor casts and
 * forwards each slot to the base class. Because no expression reads the view model,
 * executeBindings applies nothing and only resets the dirty flags that invalidateAll raises.
 */
package com.jalnelin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.BR;
import com.jalnelin.android.R;

public class FragmentHomePageBindingV26Impl extends FragmentHomePageBinding  {

    /**
     * Null: no included layouts are passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its array slot; R.id.your_goals_books_rv, for instance,
        // maps to 26, which the constructor casts to RecyclerView for yourGoalsBooksRv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_hom_page_container, 1);
        sViewsWithIds.put(R.id.ebpHeader, 2);
        sViewsWithIds.put(R.id.horizontal_scroll_view, 3);
        sViewsWithIds.put(R.id.daily_action_layout, 4);
        sViewsWithIds.put(R.id.habit_title_tv, 5);
        sViewsWithIds.put(R.id.collection_image_cardview, 6);
        sViewsWithIds.put(R.id.collection_iv, 7);
        sViewsWithIds.put(R.id.mentoirst_essential_layout, 8);
        sViewsWithIds.put(R.id.mentoirst_essential_image_cardview, 9);
        sViewsWithIds.put(R.id.mentoirst_essential_iv, 10);
        sViewsWithIds.put(R.id.guide_layout, 11);
        sViewsWithIds.put(R.id.guide_cv, 12);
        sViewsWithIds.put(R.id.guide_completed_step_tv, 13);
        sViewsWithIds.put(R.id.continue_reading_layout, 14);
        sViewsWithIds.put(R.id.continue_reading_habit_title_tv, 15);
        sViewsWithIds.put(R.id.card_view, 16);
        sViewsWithIds.put(R.id.continue_reading_book_cover_cv, 17);
        sViewsWithIds.put(R.id.continue_reading_book_cover, 18);
        sViewsWithIds.put(R.id.padding_view, 19);
        sViewsWithIds.put(R.id.continue_reading_book_author_tv, 20);
        sViewsWithIds.put(R.id.continue_reading_book_title_tv, 21);
        sViewsWithIds.put(R.id.continue_reading_book_progress_tv, 22);
        sViewsWithIds.put(R.id.continue_reading_book_progress_seekbar, 23);
        sViewsWithIds.put(R.id.your_goals_books_layout, 24);
        sViewsWithIds.put(R.id.your_goals_books_title_tv, 25);
        sViewsWithIds.put(R.id.your_goals_books_rv, 26);
    }

    public FragmentHomePageBindingV26Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 27 covers the root in slot 0 plus the 26 mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentHomePageBindingV26Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.blure.complexview.ComplexView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.SeekBar) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (com.blure.complexview.ComplexView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.HorizontalScrollView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.TextView) bindings[25]
            );
        // Resets the root's tag after mapBindings has consumed it.
        this.fragmentHomePageContainer.setTag(null);
        // Ties this binding to the root view so later lookups for that view return this instance.
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so one executeBindings pass follows
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value keeps hasPendingBindings true until executeBindings sets the
                // flags back to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is recognised; other ids change nothing and yield false, so the caller
        // knows the variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((com.jalnelin.android.functionalities.daily_focus.view_model.DailyFocusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jalnelin.android.functionalities.daily_focus.view_model.DailyFocusViewModel ViewModel) {
        // Keeps the reference only, with no dirty bit and no rebind request; no expression reads
        // it, so the views are unaffected.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observable fields there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags under the lock shared with invalidateAll; there is nothing to write
            // to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
