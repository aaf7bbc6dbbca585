/*
 * Supplies a concrete binding for fragment_home_page. The static sViewsWithIds table gives each of
 * twenty-six view ids a slot from 1 to 26. mapBindings scans the root view into a 27-slot array
 * whose slot 0 is the root, and the private constructor casts each slot to its declared type and
 * passes it up. No expression reads the view model, so executeBindings writes nothing to the views
 * and only clears the dirty flags set by invalidateAll.
 */
package com.jalnelin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.BR;
import com.jalnelin.android.R;

public class FragmentHomePageBindingImpl extends FragmentHomePageBinding  {

    /**
     * Null: mapBindings is told of no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array; for example R.id.card_view
        // maps to 16, which the constructor casts to ComplexView and passes as cardView.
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

    public FragmentHomePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the array size: slot 0 for the root plus the 26 slots listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentHomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local observable field count, in line with onFieldChange never reporting
        // a change.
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
        // Clears the root's tag once mapBindings has read it.
        this.fragmentHomePageContainer.setTag(null);
        // Records this binding on the root view so later lookups of the binding for that view find
        // this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once even before
        // any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets the flags.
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
        // BR.viewModel is the only id accepted; any other id leaves state untouched and returns
        // false, so the caller can tell the variable does not belong to this layout.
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
        // Only stores the reference: no dirty bit is set and no rebind is requested, and because
        // no expression uses it the views stay as they are.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the same lock that invalidateAll uses; there are no bound
            // expressions to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
