/*
 * Concrete binding for fragment_book_category. `mapBindings` fills a 7-slot array using the static
 * id table, with the root in slot 0. The private constructor hands those slots to the parent in
 * the parent's parameter order. `mDirtyFlags`, guarded by the object's lock, tracks whether a
 * rebind is pending. `invalidateAll` sets it nonzero and requests a rebind, and `executeBindings`
 * only zeroes it, since no view reads the view model here.
 */
package com.jalnelin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelin.android.BR;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.book_category.view_model.BookCategoryViewModel;

public class FragmentBookCategoryBindingImpl extends FragmentBookCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each slot must match the index cast in the private constructor. For example,
        // `no_books_found_tv` maps to slot 5, cast to TextView noBooksFoundTv, and topBar maps to
        // slot 1, cast to RelativeLayout.
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.no_books_found_tv, 5);
        sViewsWithIds.put(R.id.booksListView, 6);
    }

    /**
     * All bits set until the constructor's `invalidateAll` replaces the value with 0x2, so the
     * binding never reports itself as clean before construction ends.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBookCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 is the root plus the six ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentBookCategoryBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The root in slot 0 becomes fragmentBookCategoryContainer, so the layout's top view must
        // be a RelativeLayout.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[6]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[5]
            , (ProgressBar) bindings[4]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[1]
            );
        // Clears any tag on the root, then `setRootTag` stores this binding on the root view for
        // lookup.
        this.fragmentBookCategoryContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value keeps `hasPendingBindings` true until `executeBindings` clears
                // it.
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
        // Only the viewModel id is handled: other ids return false, and a wrongly typed value
        // throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((BookCategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BookCategoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields passed to super, there is nothing observed, so this always reports
        // no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the whole rebind, after which `hasPendingBindings` returns
            // false.
            mDirtyFlags = 0;
        }
    }
}
