/*
 * Concrete binding for the pro-user onboarding layout. The public constructor has mapBindings
 * collect the layout's views into a 13-slot array, and the private constructor hands those slots
 * to the abstract parent in its field order. The layout has no variables or observed fields, so
 * the dirty-flag methods only track whether a rebind has been requested. invalidateAll sets a flag
 * and requests a rebind, hasPendingBindings reports the flag, and executeBindings clears it
 * without touching any view.
 */
package com.jalnelin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;

public class FragmentOnboardingProUserInfoBindingImpl extends FragmentOnboardingProUserInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are bound for this layout.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // twelve ids take slots 1 to 12 and the array needs 13 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pro_users_learn_faster_tv, 1);
        sViewsWithIds.put(R.id.info_panel, 2);
        sViewsWithIds.put(R.id.read_listen_iv, 3);
        sViewsWithIds.put(R.id.read_listen_title_tv, 4);
        sViewsWithIds.put(R.id.read_listen_tv, 5);
        sViewsWithIds.put(R.id.take_action_iv, 6);
        sViewsWithIds.put(R.id.take_action_title_tv, 7);
        sViewsWithIds.put(R.id.take_action_tv, 8);
        sViewsWithIds.put(R.id.transform_iv, 9);
        sViewsWithIds.put(R.id.transform_title_tv, 10);
        sViewsWithIds.put(R.id.transform_tv, 11);
        sViewsWithIds.put(R.id.continue_button, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOnboardingProUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 must cover slot 12, used by continue_button, as well as the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingProUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot given to that id above: continue_button was put at
        // 12, so bindings[12] is passed as continueButton. The 0 is the number of observed fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried from inflation; setRootTag then stores this binding on
        // the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass runs. The mDirtyFlags
        // initializer has already run by this point, so this leaves the flags at 0x1.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so a change is never reported as needing a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass because no view depends on data. After
            // this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
