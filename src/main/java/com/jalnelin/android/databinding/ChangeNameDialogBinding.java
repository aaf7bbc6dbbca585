/*
 * Binds the name change dialog layout: a title, cancel and confirm buttons, and a text input.
 * inflate builds the layout and passes its root to bind, which finds the four views by id in a
 * fixed order and builds the binding. A missing view ends bind with an exception naming it.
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

public final class ChangeNameDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  /**
   * An EditText, so the lookup for name_input must find an EditText or one of its subclasses.
   */
  @NonNull
  public final EditText nameInput;

  private ChangeNameDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView alertTitle,
      @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull EditText nameInput) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.nameInput = nameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static ChangeNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeNameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false here; the parent affects only layout params, and the attach happens
    // below when asked for.
    View root = inflater.inflate(R.layout.change_name_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeNameDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.alertTitle;
      // Searches under rootView; a null result breaks out of the block with id still set to
      // alertTitle.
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

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // Built only when all four lookups succeed; the cast throws if rootView is not a
      // LinearLayout.
      return new ChangeNameDialogBinding((LinearLayout) rootView, alertTitle, cancelButton,
          confirmButton, nameInput);
    }
    // id holds the id of the first failed lookup, and its resource name is added to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
