/*
 * Concrete binding for the book collection layout. A static table maps eleven view ids to slots in
 * a binding array, the public constructor fills that array by walking the root view, and the
 * private constructor casts each slot into its field. A single dirty-flag word records whether
 * bindings are pending: invalidateAll sets it and asks for a rebind, and executeBindings clears it
 * without touching any view. executeBindings never reads the stored view model.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelin.android.BR;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.book_collection.view_model.BookCollectionViewModel;

public class FragmentBookCollectionBindingImpl extends FragmentBookCollectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root view, so ids start at 1. For example, R.id.booksListView
        // lands in slot 11 and becomes booksListView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.collection_panel, 4);
        sViewsWithIds.put(R.id.collection_image_cardview, 5);
        sViewsWithIds.put(R.id.collection_iv, 6);
        sViewsWithIds.put(R.id.collection_title_tv, 7);
        sViewsWithIds.put(R.id.collection_description_tv, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.no_books_found_tv, 10);
        sViewsWithIds.put(R.id.booksListView, 11);
    }

    public FragmentBookCollectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 covers the root slot plus the eleven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentBookCollectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[8]
            , (CardView) bindings[5]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[7]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[10]
            , (ProgressBar) bindings[9]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[1]
            );
        // Clears the inflation tag on the root (slot 0). setRootTag then records this binding on
        // the root so it can be looked up from the view later, and invalidateAll marks everything
        // pending.
        this.fragmentBookCollectionContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets it to 0.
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
        // Only the viewModel variable id is accepted; any other id returns false, so the caller
        // knows the value was not set here.
        if (BR.viewModel == variableId) {
            setViewModel((BookCollectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BookCollectionViewModel ViewModel) {
        // Stores the value without changing mDirtyFlags or calling requestRebind, since
        // executeBindings reads no variable.
        this.mViewModel = ViewModel;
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
    /**
     * All bits are set from field initialization until the constructor's invalidateAll replaces
     * them with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
