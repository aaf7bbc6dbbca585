/*
 * Concrete binding for fragment_audio_books_list. Construction maps the view tree into three slots
 * using sViewsWithIds, passes the header, container and name views to the base class, tags the
 * root and calls invalidateAll to set the dirty flags and request a rebind. setVariable accepts
 * only the viewModel variable. executeBindings resets the dirty flags, so hasPendingBindings turns
 * false after a rebind.
 */
package com.jalnelin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.BR;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.audiobooks.AudioBooksListViewModel;

public class FragmentAudioBooksListBindingImpl extends FragmentAudioBooksListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 1 receives the view with R.id.ebpHeader and slot 2 the one with R.id.user_name_tv;
        // slot 0 is reserved for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ebpHeader, 1);
        sViewsWithIds.put(R.id.user_name_tv, 2);
    }

    public FragmentAudioBooksListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAudioBooksListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero local fields nothing is observed, so onFieldChange has nothing to react to and
        // returns false. The root in slot 0 is cast to the RelativeLayout container.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // The container's tag is cleared first, then setRootTag links the root view to this
        // binding object.
        this.fragmentHabitTrackedContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value marks bindings as pending, and hasPendingBindings returns true
                // until executeBindings resets it to zero.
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
        // Only the viewModel id is accepted and yields true; every other id is ignored and yields
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((AudioBooksListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AudioBooksListViewModel ViewModel) {
        // Stores the reference and nothing more; no dirty flag changes and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
