/*
 * Concrete binding for quote_item, which has no variables and no expressions, so it never writes
 * to a view. A static table assigns fifteen view ids to slots 1 to 15. mapBindings fills a 16-slot
 * array from that table, with the root LinearLayout in slot 0, and the private constructor hands
 * the views to the base class. The only state is mDirtyFlags. invalidateAll sets a flag and
 * requests a rebind, hasPendingBindings reports it, and executeBindings clears it.
 */
package com.jalnelin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnelin.android.R;

public class QuoteItemBindingImpl extends QuoteItemBinding {

    /**
     * Stays null because quote_item has no included layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Each slot must be unique and below
        // the size 16 that is passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_book_layout, 1);
        sViewsWithIds.put(R.id.book_cover_cv, 2);
        sViewsWithIds.put(R.id.book_cover_iv, 3);
        sViewsWithIds.put(R.id.padding_view, 4);
        sViewsWithIds.put(R.id.book_title_tv, 5);
        sViewsWithIds.put(R.id.card_padding_view, 6);
        sViewsWithIds.put(R.id.card_view, 7);
        sViewsWithIds.put(R.id.quote_content_tv, 8);
        sViewsWithIds.put(R.id.settings_layout, 9);
        sViewsWithIds.put(R.id.quote_settings_iv, 10);
        sViewsWithIds.put(R.id.add_note_panel, 11);
        sViewsWithIds.put(R.id.note_iv, 12);
        sViewsWithIds.put(R.id.add_note_tv, 13);
        sViewsWithIds.put(R.id.note_tv, 14);
        sViewsWithIds.put(R.id.indicator_view, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public QuoteItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 is the root in slot 0 plus the fifteen views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private QuoteItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable fields to track. The casts follow the base
        // constructor's order: slot 11 becomes addNotePanel, slot 13 becomes addNoteTv, and so on
        // down to slot 1, which becomes titleBookLayout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings has already read. setRootTag then stores this
        // binding on the root so that a later bind of the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass. That pass only resets the dirty flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing else can become dirty. The assignment
                // also replaces the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result stays true from invalidateAll until executeBindings sets the flags back
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variableId as accepted, although nothing is stored, because this class has
        // no variable fields to assign.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change is never reported, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing the bindings only marks them as
            // done.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
