/*
 * Concrete binding for the book details layout, built by walking the root view once and sorting
 * the views it finds into a thirty-two-slot array. The static table gives each of thirty-one ids a
 * slot from 1 to 31, with slot 0 holding the root. The private constructor casts each slot to its
 * field's type, in the argument order the base constructor expects. With no variables and no
 * layout expressions, binding work reduces to one dirty-flag word that invalidateAll sets and
 * executeBindings clears.
 */
package com.jalnelin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;

public class FragmentBookDetailsBindingImpl extends FragmentBookDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of these put calls, not the field order. For example,
        // R.id.act_button is slot 10 and becomes actButton, the first constructor argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.favorite_iv, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.chapter_category_image, 5);
        sViewsWithIds.put(R.id.bdCoverImage, 6);
        sViewsWithIds.put(R.id.show_purchase_page_button, 7);
        sViewsWithIds.put(R.id.exploration_buttons_layout, 8);
        sViewsWithIds.put(R.id.read_button, 9);
        sViewsWithIds.put(R.id.act_button, 10);
        sViewsWithIds.put(R.id.act_listen_buttons_separator, 11);
        sViewsWithIds.put(R.id.play_button, 12);
        sViewsWithIds.put(R.id.continue_reading_book_author_tv, 13);
        sViewsWithIds.put(R.id.book_short_title_tv, 14);
        sViewsWithIds.put(R.id.book_extended_title_tv, 15);
        sViewsWithIds.put(R.id.first_star_imageview, 16);
        sViewsWithIds.put(R.id.second_star_imageview, 17);
        sViewsWithIds.put(R.id.third_star_imageview, 18);
        sViewsWithIds.put(R.id.fourth_star_imageview, 19);
        sViewsWithIds.put(R.id.fifth_star_imageview, 20);
        sViewsWithIds.put(R.id.current_rate_tv, 21);
        sViewsWithIds.put(R.id.max_rate_tv, 22);
        sViewsWithIds.put(R.id.guideline_horizontal_50p, 23);
        sViewsWithIds.put(R.id.key_insight_iv, 24);
        sViewsWithIds.put(R.id.actions_iv, 25);
        sViewsWithIds.put(R.id.actions_number_tv, 26);
        sViewsWithIds.put(R.id.key_number_tv, 27);
        sViewsWithIds.put(R.id.key_insight_tv, 28);
        sViewsWithIds.put(R.id.actions_tv, 29);
        sViewsWithIds.put(R.id.fragment_container, 30);
        sViewsWithIds.put(R.id.fragment_about_container, 31);
    }

    public FragmentBookDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is one root slot plus the thirty-one mapped ids; an id added to the table needs this
        // count raised to match, or its slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentBookDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class declared in the layout, or construction fails with
        // ClassCastException. act_listen_buttons_separator is cast only to View, so any view class
        // fits that slot.
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (View) bindings[11]
            , (ImageView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[29]
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (CardView) bindings[5]
            , (TextView) bindings[13]
            , (TextView) bindings[21]
            , (LinearLayout) bindings[8]
            , (ImageView) bindings[3]
            , (ImageView) bindings[20]
            , (ImageView) bindings[16]
            , (ImageView) bindings[19]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[30]
            , (Guideline) bindings[23]
            , (ImageView) bindings[24]
            , (TextView) bindings[28]
            , (TextView) bindings[27]
            , (TextView) bindings[22]
            , (Button) bindings[12]
            , (Button) bindings[9]
            , (ScrollView) bindings[4]
            , (ImageView) bindings[17]
            , (Button) bindings[7]
            , (ImageView) bindings[18]
            , (RelativeLayout) bindings[1]
            );
        // Clears the inflation tag on the root (slot 0). setRootTag then stores this binding on
        // the root so it can be found from the view, and invalidateAll marks the binding pending.
        this.bookDetailsFragmentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is nonzero, so hasPendingBindings returns true and requestRebind schedules
                // executeBindings.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the constructor passed a local field count of
        // 0, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to any view; resetting the flags is all a rebind does here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set from field initialization until the constructor's invalidateAll replaces
     * them with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
