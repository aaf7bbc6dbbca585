/*
 * Binds the first_habit_show_dialog layout, whose root must be a LinearLayout containing a Button
 * with id doneButton and a view with id horizontalLine. `inflate` creates the tree and passes it
 * to `bind`. `bind` resolves the two ids in order and either returns the holder or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FirstHabitShowDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final Button doneButton;

    /**
     * Typed as a plain View, so `bind` accepts any view class under this id and checks only that
     * it exists.
     */
    public final View horizontalLine;

    private FirstHabitShowDialogBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
            @NonNull View horizontalLine) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.horizontalLine = horizontalLine;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as `inflate(inflater, null, false)`: the root gets no layout params from a parent and
     * is not attached.
     */
    public static FirstHabitShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FirstHabitShowDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.first_habit_show_dialog, parent, false);
        // Attaching here instead of inside the inflater means `bind` always receives the layout's
        // own root. With `attachToRoot` true, the inflater would return the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FirstHabitShowDialogBinding bind(@NonNull View rootView) {
        // Leaving the block means the view with the current id was not found.
        int id;
        missingId: {
            // The lookups run in a fixed order, so when both ids are missing only doneButton is
            // reported.
            id = R.id.doneButton;
            Button doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.horizontalLine;
            View horizontalLine = ViewBindings.findChildViewById(rootView, id);
            if (horizontalLine == null) {
                break missingId;
            }

            return new FirstHabitShowDialogBinding((LinearLayout) rootView, doneButton, horizontalLine);
        }
        // `getResourceName` turns the numeric id back into its full resource name, which makes the
        // failure message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
