/*
 * Binds the audio speed dialog layout: a title, a speed text, cancel and confirm buttons, and
 * minus and plus image views. inflate builds the dialog's view tree and forwards the root to bind,
 * which finds the six views by id in a fixed order. The binding is created only when all six are
 * found; otherwise bind throws an exception naming the first missing one.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class ChangeAudioSpeedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final TextView audioSpeed;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  /**
   * The minus and plus controls are typed as ImageView, not Button, so lookups for those ids must
   * find ImageView instances.
   */
  @NonNull
  public final ImageView minusButton;

  @NonNull
  public final ImageView plusButton;

  private ChangeAudioSpeedDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertTitle, @NonNull TextView audioSpeed, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull ImageView minusButton, @NonNull ImageView plusButton) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.audioSpeed = audioSpeed;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root LinearLayout is returned as the view a caller would put in a dialog or container.
    return rootView;
  }

  @NonNull
  public static ChangeAudioSpeedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeAudioSpeedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the check below, while the parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.change_audio_speed_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeAudioSpeedDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.alertTitle;
      // alertTitle is found first; if it is missing, none of the other five lookups run.
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.audio_speed;
      TextView audioSpeed = ViewBindings.findChildViewById(rootView, id);
      if (audioSpeed == null) {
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

      id = R.id.minus_button;
      ImageView minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.plus_button;
      ImageView plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      // All six views were found to get here; rootView must be a LinearLayout or the cast throws.
      return new ChangeAudioSpeedDialogBinding((LinearLayout) rootView, alertTitle, audioSpeed,
          cancelButton, confirmButton, minusButton, plusButton);
    }
    // For example, if confirm_button is missing, id stops there and the message names it even if
    // the minus and plus views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
