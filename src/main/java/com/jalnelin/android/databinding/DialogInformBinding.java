/*
 * Binds the dialog_inform layout, a LinearLayout root holding an OK button and a title text view.
 * inflate creates the view unattached and attaches it only when asked, then calls bind. bind looks
 * up ok_button before title_tv and throws NullPointerException naming the first one not found. Any
 * instance it returns has both fields set.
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

public final class DialogInformBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView titleTv;

  private DialogInformBinding(@NonNull LinearLayout rootView, @NonNull Button okButton,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInformBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view is not attached and its root layout params from XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_inform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInformBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookup order decides the report: if both views are missing, only ok_button is named, because
    // the block exits on the first failure.
    missingId: {
      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new DialogInformBinding((LinearLayout) rootView, okButton, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
