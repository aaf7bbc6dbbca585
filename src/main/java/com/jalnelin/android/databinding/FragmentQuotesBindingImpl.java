/*
 * Ties the quotes fragment layout to the typed view fields of FragmentQuotesBinding. The public
 * constructor has mapBindings walk the root view into a seven-slot array keyed by sViewsWithIds.
 * The private constructor casts each slot into the base constructor, then tags the root and
 * requests a first bind. executeBindings writes nothing to the views and only clears mDirtyFlags,
 * and the view model set here is stored without being read.
 */
package com.jalnelin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.BR;
import com.jalnelin.android.R;

public class FragmentQuotesBindingImpl extends FragmentQuotesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its tag; the other slots are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.introduction_view, 1);
        sViewsWithIds.put(R.id.notification_layout, 2);
        sViewsWithIds.put(R.id.push_quote_switch, 3);
        sViewsWithIds.put(R.id.quote_push_time, 4);
        sViewsWithIds.put(R.id.quotes_rv, 5);
        sViewsWithIds.put(R.id.time_interval, 6);
    }

    public FragmentQuotesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The seven slots are the root plus the six ids above; R.id.quotes_rv, for example, lands
        // in slot 5 and reaches the base as the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentQuotesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange never reports a
        // change.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.Spinner) bindings[6]);
        // The root's plain tag only served mapBindings in finding slot 0; after it is cleared,
        // setRootTag attaches this binding to the root.
        this.fragmentQuotesContainer.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((com.jalnelin.android.functionalities.quotes.view_model.QuotesViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.jalnelin.android.functionalities.quotes.view_model.QuotesViewModel viewModel) {
        // Only stores the model: no flag is set and no rebind is requested, since executeBindings
        // reads nothing from it.
        this.mViewModel = viewModel;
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

    /**
     * Starts as all ones, then the constructor's invalidateAll lowers it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
