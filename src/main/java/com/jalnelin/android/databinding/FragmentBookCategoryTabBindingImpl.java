/*
 * Concrete binding for fragment_book_category_tab. `mapBindings` fills a 2-slot array: slot 0 is
 * the root and slot 1 is `books_rv` from the static table. The root is kept privately as
 * `mboundView0` rather than passed to the parent. `mDirtyFlags`, read and written under the
 * object's lock, marks a pending rebind. `invalidateAll` sets it, and `executeBindings` clears it
 * without updating any view.
 */
package com.jalnelin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelin.android.BR;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.book_category_tabs.view_model.BookCategoryTabViewModel;

public class FragmentBookCategoryTabBindingImpl extends FragmentBookCategoryTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must match the index the private constructor casts to RecyclerView.
        sViewsWithIds.put(R.id.books_rv, 1);
    }
    /**
     * The root is held here because the parent exposes no field for it. The cast requires the
     * layout's top view to be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * All bits set until the constructor's `invalidateAll` sets it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBookCategoryTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 is the root plus the single mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentBookCategoryTabBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag before `setRootTag` records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero means pending: `hasPendingBindings` stays true until `executeBindings`
                // runs after `requestRebind`.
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
        // Only `BR.viewModel` is accepted, so other ids return false and a mistyped value throws
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((BookCategoryTabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BookCategoryTabViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work a rebind does is reset the flags, which makes `hasPendingBindings`
            // false.
            mDirtyFlags = 0;
        }
    }
}
