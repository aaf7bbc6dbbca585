/*
 * Binds fragment_purchase_onboarding_info to its eighteen id'd views; the layout's root is a
 * ConstraintLayout and it has no variables. mapBindings fills a 19-slot array from the root's tag
 * and the id table, and the private constructor casts every slot and hands them to the superclass.
 * After that, the dirty flag only records whether the one initial bind is still pending.
 */
package com.jalnelin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;

public class FragmentPurchaseOnboardingInfoBindingImpl extends FragmentPurchaseOnboardingInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its tag; the other slots are found by id.
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order of the constructor arguments. guidline56v at 9 and guidline78v at
        // 10 become the two Guideline arguments, and the three divider ids at 3, 14 and 16 become
        // plain Views.
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.continue_button, 2);
        sViewsWithIds.put(R.id.first_divider_view, 3);
        sViewsWithIds.put(R.id.first_row_free_tv, 4);
        sViewsWithIds.put(R.id.first_row_pro_tv, 5);
        sViewsWithIds.put(R.id.first_row_title_tv, 6);
        sViewsWithIds.put(R.id.fourth_row_title_tv, 7);
        sViewsWithIds.put(R.id.free_tv, 8);
        sViewsWithIds.put(R.id.guidline56v, 9);
        sViewsWithIds.put(R.id.guidline78v, 10);
        sViewsWithIds.put(R.id.info_panel, 11);
        sViewsWithIds.put(R.id.pro_tv, 12);
        sViewsWithIds.put(R.id.purchase_onboarding_info_title_tv, 13);
        sViewsWithIds.put(R.id.second_divider_view, 14);
        sViewsWithIds.put(R.id.second_row_title_tv, 15);
        sViewsWithIds.put(R.id.third_divider_view, 16);
        sViewsWithIds.put(R.id.third_row_title_tv, 17);
        sViewsWithIds.put(R.id.topBar, 18);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPurchaseOnboardingInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root at 0 and the ids at 1 through 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FragmentPurchaseOnboardingInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Divider slots are cast to android.view.View, so any view class fits there. The other
        // casts require the exact widget type or a subclass of it.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]);
        // The layout's root element must be a ConstraintLayout for this cast to succeed.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag has done its job once the mapper chose this class, and clearing it comes before
        // setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 1 so that hasPendingBindings reports true until executeBindings runs.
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
        // With no variables, this returns false for every id, including BR.viewModel.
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
