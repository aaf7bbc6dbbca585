/*
 * Builds the daily focus binding by collecting views from an inflated fragment_daily_focus tree
 * into an index array and passing them, in the parent constructor's order, to the abstract
 * binding. Nothing is bound to variables or observed fields, so the dirty-flag cycle only records
 * that a rebind is pending. invalidateAll sets a flag and requests a rebind, and executeBindings
 * clears it without touching any view.
 */
package com.jalnelin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;

public class FragmentDailyFocusBindingImpl extends FragmentDailyFocusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // Maps view ids to their index in the bindings array.
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_habit_tracked_container, 1);
        sViewsWithIds.put(R.id.ebpHeader, 2);
        sViewsWithIds.put(R.id.user_name_tv, 3);
        sViewsWithIds.put(R.id.introduction_view, 4);
        sViewsWithIds.put(R.id.card_view, 5);
        sViewsWithIds.put(R.id.dailyfocus_test_iv, 6);
        sViewsWithIds.put(R.id.dailyfocus_test_title_tv, 7);
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.prompt_second_iv, 9);
        sViewsWithIds.put(R.id.prompt_second, 10);
        sViewsWithIds.put(R.id.daily_focus_rv, 11);
        sViewsWithIds.put(R.id.bottom_view, 12);
    }

    public FragmentDailyFocusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: index 0 for the root plus the twelve ids in sViewsWithIds, with
        // each view stored at the index mapped to its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDailyFocusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot sViewsWithIds gave that view. For example, bottom_view maps
        // to 12, so bottomView gets bindings[12], while the root sits at index 0.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (com.blure.complexview.ComplexView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (com.blure.complexview.ComplexView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // Removes the tag the layout left on the root view. setRootTag then stores this binding on
        // the root so it can be looked up from the view.
        this.fragmentDailyFocusLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns the flags rather than OR-ing them in. After the constructor's call, the
            // all-ones initial value becomes 1, so hasPendingBindings stays true until
            // executeBindings runs.
            mDirtyFlags = 0x1L;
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

    /**
     * Returns true for any id without storing the value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
