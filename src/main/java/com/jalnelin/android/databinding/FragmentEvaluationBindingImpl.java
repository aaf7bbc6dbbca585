/*
 * Implements data binding for the evaluation fragment layout. Static setup maps nine view ids to
 * slots in a ten-entry array. The constructor collects the views into that array through
 * mapBindings and passes each slot to the superclass. A long of dirty flags tracks whether a
 * rebind is pending. setVariable accepts only the view-model variable, and executeBindings does no
 * view work beyond clearing the flags, so the views keep the state the layout gave them.
 */
package com.jalnelin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnelin.android.BR;
import com.jalnelin.android.R;

public class FragmentEvaluationBindingImpl extends FragmentEvaluationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root view, which is why the ids here start at slot 1 and
        // mapBindings is asked for 10 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.topBarTitle, 2);
        sViewsWithIds.put(R.id.backButton, 3);
        sViewsWithIds.put(R.id.scrollview, 4);
        sViewsWithIds.put(R.id.progressQuestion, 5);
        sViewsWithIds.put(R.id.progress_question_prompt, 6);
        sViewsWithIds.put(R.id.initQuestion, 7);
        sViewsWithIds.put(R.id.init_question_prompt, 8);
        sViewsWithIds.put(R.id.continue_button, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEvaluationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentEvaluationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot numbered in sViewsWithIds, e.g. bindings[3] is backButton and
        // bindings[9] is continue_button; the order of these arguments has to follow the
        // superclass constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ScrollView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets the flags to 0; both sides lock on this so the read and the reset do not
                // interleave.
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
        if (BR.viewModel == variableId) {
            // A non-null value of another type under BR.viewModel makes this cast throw a
            // ClassCastException; any other variable id returns false without touching state.
            setViewModel((com.jalnelin.android.functionalities.evaluation.view_model.EvaluationQuestionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jalnelin.android.functionalities.evaluation.view_model.EvaluationQuestionsViewModel ViewModel) {
        // The reference is only stored; no dirty bit is set and no rebind is requested, and
        // executeBindings reads nothing from it.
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
     * This all-ones start value is overwritten by the invalidateAll call in the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
