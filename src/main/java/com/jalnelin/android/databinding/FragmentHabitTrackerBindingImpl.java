/*
 * Concrete binding for fragment_habit_tracker whose only data link puts the view model's
 * tracked-habit adapter into the RecyclerView. The constructor gathers 19 views into an array with
 * mapBindings and passes them to the parent in its parameter order. setViewModel and invalidateAll
 * set bits in mDirtyFlags and request a rebind. executeBindings later copies and clears those bits
 * under the object lock and, if either bit was set, calls setAdapter. The lock guards the flags
 * only, and mViewModel is written outside it.
 */
package com.jalnelin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.BR;
import com.jalnelin.android.R;

public class FragmentHabitTrackerBindingImpl extends FragmentHabitTrackerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 and 1 are absent because
        // mapBindings fills them with the root container and the RecyclerView, the two views the
        // constructor later untags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ebpHeader, 2);
        sViewsWithIds.put(R.id.user_name_tv, 3);
        sViewsWithIds.put(R.id.days_layout, 4);
        sViewsWithIds.put(R.id.first_day_number, 5);
        sViewsWithIds.put(R.id.second_day_number, 6);
        sViewsWithIds.put(R.id.third_day_number, 7);
        sViewsWithIds.put(R.id.fourth_day_number, 8);
        sViewsWithIds.put(R.id.fifth_day_number, 9);
        sViewsWithIds.put(R.id.first_day, 10);
        sViewsWithIds.put(R.id.second_day, 11);
        sViewsWithIds.put(R.id.third_day, 12);
        sViewsWithIds.put(R.id.fourth_day, 13);
        sViewsWithIds.put(R.id.fifth_day, 14);
        sViewsWithIds.put(R.id.introduction_view, 15);
        sViewsWithIds.put(R.id.card_view, 16);
        sViewsWithIds.put(R.id.read_more_tv, 17);
        sViewsWithIds.put(R.id.add_your_own, 18);
    }

    public FragmentHabitTrackerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array length, giving slots 0 through 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentHabitTrackerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which fits onFieldChange always returning
        // false. Each argument is cast from its fixed slot: for example, slot 18 (add_your_own)
        // becomes addYourOwn and slot 1 becomes trakedHabitsRv.
        super(bindingComponent, root, 0
            , (com.getbase.floatingactionbutton.AddFloatingActionButton) bindings[18]
            , (com.blure.complexview.ComplexView) bindings[16]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that let mapBindings find these two views, so both hold null afterwards.
        this.fragmentHabitTrackedContainer.setTag(null);
        this.trakedHabitsRv.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field start with 0x2, so the first executeBindings sets the
        // adapter even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1 and drops any other pending bit. That is enough, because
                // executeBindings tests the mask 0x3 and always reads the current mViewModel.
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
        // Only the viewModel id is accepted. Any other id returns false and changes nothing, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.jalnelin.android.activity.habit_tracker.HabitTrackerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.jalnelin.android.activity.habit_tracker.HabitTrackerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 marks the model as changed. ORing it keeps a pending bit 1 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setViewModel arriving during this pass
            // sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalnelin.android.activity.habit_tracker.TrackedHabitListAdapter viewModelGetTrackedHabitListAdapter = null;
        com.jalnelin.android.activity.habit_tracker.HabitTrackerViewModel viewModel = mViewModel;
        // With a null model, the adapter variable stays null and null is passed to setAdapter.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTrackedHabitListAdapter()
                    viewModelGetTrackedHabitListAdapter = viewModel.getTrackedHabitListAdapter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.jalnelin.android.BindingAdaptersKt.setAdapter(this.trakedHabitsRv, viewModelGetTrackedHabitListAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
