/*
 * Binds the promo_code_dialog layout to typed fields for a title TextView, cancel and confirm
 * Buttons, a plain View and an EditText, with a LinearLayout root. inflate inflates the layout and
 * hands the root to bind, the only place an instance is built. bind checks each id in turn and
 * throws with the name of the first one missing, so a returned binding always has every field set.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class PromoCodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  /**
   * Typed as plain View, so any view class at this id is accepted and this lookup can fail only by
   * absence, never by a class mismatch.
   */
  @NonNull
  public final View horizontalLine;

  @NonNull
  public final EditText promoCodeInput;

  /**
   * Private, so every instance comes from bind with all five views already found.
   */
  private PromoCodeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView alertTitle,
      @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull View horizontalLine,
      @NonNull EditText promoCodeInput) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.horizontalLine = horizontalLine;
    this.promoCodeInput = promoCodeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, is returned and bound; the
    // parent only supplies layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.promo_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order; for example, if alertTitle and cancel_button are found but
      // confirm_button is not, the block exits with id equal to R.id.confirm_button.
      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.horizontalLine;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.promoCodeInput;
      EditText promoCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInput == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed; any other root class
      // throws ClassCastException here.
      return new PromoCodeDialogBinding((LinearLayout) rootView, alertTitle, cancelButton,
          confirmButton, horizontalLine, promoCodeInput);
    }
    // The missing id is turned into its resource name and thrown as a NullPointerException, so no
    // partly filled binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
