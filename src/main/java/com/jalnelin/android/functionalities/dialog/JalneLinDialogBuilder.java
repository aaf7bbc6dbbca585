/*
 * Fluent helper that prepares an AppCompatDialog from a layout. The constructor inflates the
 * layout, removes the title, sets the content, disables outside-touch cancel and makes the window
 * background transparent. Chain methods attach click handlers to views inside the inflated layout
 * and return the builder. build hands back the same dialog without showing it. Each handler call
 * replaces any earlier click listener on that view, so the last registration for an id wins.
 */
package com.jalnelin.android.functionalities.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.jalnelin.android.R;

class JalneLinDialogBuilder {
    private final AppCompatDialog dialog;
    private final View dialogView;

    public View getDialogView() {
        return dialogView;
    }

    JalneLinDialogBuilder(AppCompatActivity activity, int dialogViewToInflateId) {
        dialog = new AppCompatDialog(activity, R.style.AlertDialogStyle);
        // The window feature is requested before setContentView, the order the platform requires.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView = activity.getLayoutInflater().inflate(dialogViewToInflateId, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);

        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * The view with this id only closes the dialog.
     */
    JalneLinDialogBuilder dismissOnViewClick(int viewId) {
        dialogView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return this;
    }

    /**
     * Null clears the dismiss listener.
     */
    JalneLinDialogBuilder onDismissListener(DialogInterface.OnDismissListener onDismissListener){
        dialog.setOnDismissListener(onDismissListener);
        return this;
    }

    /**
     * Dismisses first and then runs the listener with the clicked view.
     */
    JalneLinDialogBuilder onViewClickActionWithDismiss(int viewId, final View.OnClickListener onClickListener) {
        dialogView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickListener.onClick(v);
            }
        });

        return this;
    }

    /**
     * Returns the dialog itself, not a copy, so the builder's later calls still affect it.
     */
    AppCompatDialog build() {
        return dialog;
    }
}
