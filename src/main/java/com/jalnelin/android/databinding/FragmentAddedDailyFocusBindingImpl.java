/*
 * Concrete binding for fragment_added_daily_focus. The static table maps six child ids to slots
 * 1–6 of the array that `mapBindings` fills, with slot 0 holding the root. The private constructor
 * casts each slot to its view type in the order the parent constructor expects. `mDirtyFlags`
 * records pending work under the object's lock: `invalidateAll` sets it, `hasPendingBindings`
 * reads it, and `executeBindings` clears it without touching any view. The one variable,
 * viewModel, is accepted by `setVariable` and stored.
 */
package com.jalnelin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.BR;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.reminder.view_model.ReminderViewModel;

public class FragmentAddedDailyFocusBindingImpl extends FragmentAddedDailyFocusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the indexes read in the private constructor. For example,
        // `set_reminder_button` maps to slot 6, which is read as the setReminderButton Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.star_iv, 2);
        sViewsWithIds.put(R.id.reminder_question_tv, 3);
        sViewsWithIds.put(R.id.skip_button, 4);
        sViewsWithIds.put(R.id.guidline_50v, 5);
        sViewsWithIds.put(R.id.set_reminder_button, 6);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * `invalidateAll` replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAddedDailyFocusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 covers the root in slot 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAddedDailyFocusBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (Guideline) bindings[5]
            , (TextView) bindings[3]
            , (Button) bindings[6]
            , (Button) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the root's tag, then `setRootTag` records this binding on the root so
        // ViewDataBinding can find it from the view.
        this.fragmentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps `hasPendingBindings` true until `executeBindings` runs.
                // `requestRebind` schedules that run.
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
        // Only `BR.viewModel` is accepted, and any other id returns false. A value of the wrong
        // type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((ReminderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ReminderViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (0 local fields go to super), so a change is never
        // reported as needing a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only resets the flags to 0, after
            // which `hasPendingBindings` returns false.
            mDirtyFlags = 0;
        }
    }
}
