/*
 * Binds the dialog_locked_book layout, a LinearLayout root holding a message text view and a
 * details button. inflate creates the view unattached, optionally adds it to a parent, and
 * delegates to bind. bind looks up message_tv and then see_details_button. It returns an instance
 * only when both are found and otherwise throws NullPointerException naming the first missing ID.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class DialogLockedBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final Button seeDetailsButton;

  private DialogLockedBookBinding(@NonNull LinearLayout rootView, @NonNull TextView messageTv,
      @NonNull Button seeDetailsButton) {
    this.rootView = rootView;
    this.messageTv = messageTv;
    this.seeDetailsButton = seeDetailsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLockedBookBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so nothing is attached and the XML root's layout
    // params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLockedBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params, and the attach step below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_locked_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLockedBookBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // If message_tv is present but see_details_button is not, id ends as R.id.see_details_button
    // and the exception names it.
    missingId: {
      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.see_details_button;
      Button seeDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (seeDetailsButton == null) {
        break missingId;
      }

      // This line is reached only when both lookups succeed, and a root that is not a LinearLayout
      // throws ClassCastException here.
      return new DialogLockedBookBinding((LinearLayout) rootView, messageTv, seeDetailsButton);
    }
    // The ID left in id is turned into its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
