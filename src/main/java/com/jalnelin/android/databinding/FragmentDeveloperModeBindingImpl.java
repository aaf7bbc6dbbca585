/*
 * Builds the developer mode binding by collecting views from an inflated fragment_developer_mode
 * tree into an index array and handing them, in the parent constructor's order, to the abstract
 * binding. No variables or observed fields are bound, so the dirty-flag cycle only tracks that a
 * rebind is pending. invalidateAll sets a flag and requests a rebind, and executeBindings clears
 * it without changing any view.
 */
package com.jalnelin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;

public class FragmentDeveloperModeBindingImpl extends FragmentDeveloperModeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // Maps view ids to their index in the bindings array.
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.options_layout, 3);
        sViewsWithIds.put(R.id.trial_eligibility_tv, 4);
        sViewsWithIds.put(R.id.show_rate_us_tv, 5);
        sViewsWithIds.put(R.id.show_ab_tests_tv, 6);
        sViewsWithIds.put(R.id.firestore_data_layout, 7);
        sViewsWithIds.put(R.id.firestore_reads_count_tv, 8);
        sViewsWithIds.put(R.id.firestore_writes_count_tv, 9);
        sViewsWithIds.put(R.id.firestore_writes_logs_count_tv, 10);
        sViewsWithIds.put(R.id.clear_firestore_data_button, 11);
        sViewsWithIds.put(R.id.version_info_tv, 12);
    }

    public FragmentDeveloperModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: index 0 for the root plus the twelve ids in sViewsWithIds, with each view
        // placed at its mapped index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDeveloperModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads its view's mapped slot. For example, clear_firestore_data_button maps to
        // 11, so clearFirestoreDataButton gets bindings[11], and the root at index 0 becomes
        // developerModeFragmentContainer.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            );
        // Removes the tag the layout left on the root. setRootTag then stores this binding on the
        // root so it can be looked up from the view.
        this.developerModeFragmentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until executeBindings first runs, because invalidateAll
        // leaves the flag at 1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
