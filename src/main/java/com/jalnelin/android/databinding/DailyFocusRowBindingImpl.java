/*
 * Implements the daily_focus_row binding for a layout that has no variables and no binding
 * expressions. A static table gives each child view ID a slot in the array that mapBindings fills
 * from the view tree. The constructor casts those slots into the superclass fields, with slot 0
 * holding the root. Dirty flags record pending rebinds, guarded by the instance lock. Because
 * nothing is bound, executeBindings only clears them.
 */
package com.jalnelin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnelin.android.R;

public class DailyFocusRowBindingImpl extends DailyFocusRowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slots are numbered 1 to 10 in this table, and slot 0 is kept for the root, which is
        // why mapBindings is asked for 11 entries.
        sViewsWithIds.put(R.id.title_book_layout, 1);
        sViewsWithIds.put(R.id.book_cover_cv, 2);
        sViewsWithIds.put(R.id.book_cover_iv, 3);
        sViewsWithIds.put(R.id.padding_view, 4);
        sViewsWithIds.put(R.id.book_title_tv, 5);
        sViewsWithIds.put(R.id.card_view, 6);
        sViewsWithIds.put(R.id.habit_title_tv, 7);
        sViewsWithIds.put(R.id.settings_layout, 8);
        sViewsWithIds.put(R.id.daily_focus_settings_iv, 9);
        sViewsWithIds.put(R.id.indicator_view, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DailyFocusRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DailyFocusRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor order, not slot order. For instance,
        // bookTitleTv takes slot 5 and habitTitleTv takes slot 7. The 0 means no observable fields
        // are tracked.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root layout, and its tag is cleared before setRootTag records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This marks the binding dirty and schedules its first rebind. The call replaces the
        // all-bits-set initial value of mDirtyFlags with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. hasPendingBindings treats any nonzero value as pending.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // With no variables declared, every variableId is ignored and the result is always
            // true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind consists only of resetting the flags under
            // the lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
