/*
 * Binds fragment_developer_mode_popup, a layout with ten id'd views and no variables. The public
 * constructor maps the views into an 11-slot array, and the private one casts each slot to its
 * widget type and passes them up, so the table and the casts must agree. invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear a single dirty bit.
 */
package com.jalnelin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;

public class FragmentDeveloperModePopupBindingImpl extends FragmentDeveloperModePopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its tag; the other slots are found by id.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are array indexes: trial_eligibility at 10 is the last TextView argument,
        // and topBar at 9 is the RelativeLayout.
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.clear_firestore_data_button, 2);
        sViewsWithIds.put(R.id.firestore_data_layout, 3);
        sViewsWithIds.put(R.id.firestore_reads_count_tv, 4);
        sViewsWithIds.put(R.id.firestore_writes_count_tv, 5);
        sViewsWithIds.put(R.id.firestore_writes_logs_count_tv, 6);
        sViewsWithIds.put(R.id.options_layout, 7);
        sViewsWithIds.put(R.id.show_rate_us, 8);
        sViewsWithIds.put(R.id.topBar, 9);
        sViewsWithIds.put(R.id.trial_eligibility, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDeveloperModePopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root in slot 0 plus ten ids, so every slot number in sViewsWithIds must stay
        // below 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentDeveloperModePopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's class in the layout. Otherwise construction fails with
        // ClassCastException, which reaches the mapper inside InvocationTargetException and is
        // rethrown as IllegalStateException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag the mapper matched on before setRootTag records this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the bit.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
