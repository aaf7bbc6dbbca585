/*
 * Binds one tracked-habit list row to a TrackedHabitItemViewModel through Android data binding.
 * The constructor maps the inflated view tree into a 14-slot array, passes those views to the
 * superclass, and calls invalidateAll to schedule the first pass. Setters and the LiveData
 * observer set bits in mDirtyFlags under a lock. executeBindings takes and clears those bits,
 * reads the view model, and pushes the title, the progress text and the guideline position to the
 * views. Bit 0x1 marks a title LiveData change, 0x2 a new view model and 0x4 a full invalidate.
 */
package com.jalnelin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.BR;
import com.jalnelin.android.R;

public class TrackedHabitItemBindingImpl extends TrackedHabitItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that carry no binding expression to their slot in the bindings array;
        // slots 0 to 3 are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 4);
        sViewsWithIds.put(R.id.constraint, 5);
        sViewsWithIds.put(R.id.first_day_image, 6);
        sViewsWithIds.put(R.id.second_day_image, 7);
        sViewsWithIds.put(R.id.third_day_image, 8);
        sViewsWithIds.put(R.id.fourth_day_image, 9);
        sViewsWithIds.put(R.id.fifth_day_image, 10);
        sViewsWithIds.put(R.id.guideline_horizontal_50p, 11);
        sViewsWithIds.put(R.id.progress_cardview, 12);
        sViewsWithIds.put(R.id.bacground_cardview, 13);
    }
    // views
    @NonNull
    private final com.blure.complexview.ComplexView mboundView0;

    public TrackedHabitItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count, covering indexes 0 through 13, the highest slot used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TrackedHabitItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields the superclass tracks, here local field 0, the
        // title LiveData. Arguments follow the superclass parameter order, not slot order, so slot
        // 13 comes first.
        super(bindingComponent, root, 1
            , (com.blure.complexview.ComplexView) bindings[13]
            , (com.blure.complexview.ComplexView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.blure.complexview.ComplexView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            );
        // The bound views carried layout tags that mapBindings used to find them; clearing the
        // tags once mapping is done frees them for other use.
        this.guidelineVertical.setTag(null);
        this.habitTitleTv.setTag(null);
        this.mboundView0 = (com.blure.complexview.ComplexView) bindings[0];
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        // Without this, nothing would be drawn until a view model or a title change set a flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending bits. Because 0x4 falls inside both the 0x7
                // and the 0x6 masks in executeBindings, every branch rebinds.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading under the same lock as the writers makes sure a flag set on another thread is
        // seen.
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
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // nothing was set.
        if (BR.viewModel == variableId) {
            setViewModel((com.jalnelin.android.activity.habit_tracker.TrackedHabitItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jalnelin.android.activity.habit_tracker.TrackedHabitItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view model as changed, and notifyPropertyChanged lets listeners on this
            // binding hear of it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title LiveData, registered in executeBindings through
                // updateLiveDataRegistration(0, ...).
                return onChangeViewModelGetTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetTitle, int fieldId) {
        // Only a whole-value change (BR._all) marks the title dirty; any other field id returns
        // false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a change that arrives during binding
            // sets new bits and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelGuidelinePercent = 0f;
        java.lang.String viewModelProgressJavaLangObjectNull = null;
        com.jalnelin.android.activity.habit_tracker.TrackedHabitItemViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetTitle = null;
        java.lang.String viewModelGetTitleGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelGetTitle = viewModel.getTitle();
                }
                // Registering on every pass, null included, moves the observer from a previous
                // view model's title to the current one.
                updateLiveDataRegistration(0, viewModelGetTitle);


                if (viewModelGetTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelGetTitleGetValue = viewModelGetTitle.getValue();
                }


                // Progress and guideline depend only on the view model, so a title-only change
                // (0x1) skips them.
                if ((dirtyFlags & 0x6L) != 0) {



                        // With a view model, a progress of "40" becomes "40%" below. With a null
                        // view model, progress stays null and the concatenation gives "null%",
                        // while the guideline value stays 0.
                        if (viewModel != null) {
                            // read viewModel.progress
                            viewModelProgressJavaLangObjectNull = viewModel.getProgress();
                            // read viewModel.guidelinePercent
                            viewModelGuidelinePercent = viewModel.getGuidelinePercent();
                        }


                        // read (viewModel.progress) + ("%")
                        viewModelProgressJavaLangObjectNull = (viewModelProgressJavaLangObjectNull) + ("%");
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // The guideline is placed by a static adapter on the view model class that takes the
            // float read above.
            com.jalnelin.android.activity.habit_tracker.TrackedHabitItemViewModel.setLayoutConstraintGuideBegin(this.guidelineVertical, viewModelGuidelinePercent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progress, viewModelProgressJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The LiveData itself, not its current value, goes to the adapter, which reads the
            // text from it.
            com.jalnelin.android.BindingAdaptersKt.setMutableText(this.habitTitleTv, viewModelGetTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
