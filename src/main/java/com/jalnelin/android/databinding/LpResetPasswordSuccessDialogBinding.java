/*
 * Binds the lp_reset_password_success_dialog layout's LinearLayout root and its single required
 * Button. The inflate overloads pass the new tree to bind, which builds the binding or throws when
 * the button is missing.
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

public final class LpResetPasswordSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button lpDialogGotIt;

  /**
   * Private, so only bind creates an instance, after lpDialogGotIt has been found.
   */
  private LpResetPasswordSuccessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button lpDialogGotIt) {
    this.rootView = rootView;
    this.lpDialogGotIt = lpDialogGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpResetPasswordSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpResetPasswordSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; with attachToParent true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.lp_reset_password_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpResetPasswordSuccessDialogBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // As the only lookup, a failure here always reports lpDialogGotIt, and success also requires
      // the root to be a LinearLayout for the cast.
      id = R.id.lpDialogGotIt;
      Button lpDialogGotIt = ViewBindings.findChildViewById(rootView, id);
      if (lpDialogGotIt == null) {
        break missingId;
      }

      return new LpResetPasswordSuccessDialogBinding((LinearLayout) rootView, lpDialogGotIt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
