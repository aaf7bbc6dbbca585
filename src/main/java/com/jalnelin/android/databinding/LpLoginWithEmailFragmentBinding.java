/*
 * Binds the lp_login_with_email_fragment layout to nine required views under a LinearLayout root.
 * inflate builds the tree and calls bind. bind looks the ids up in a fixed order and returns a
 * binding only when every one resolves. Otherwise it throws a NullPointerException naming the
 * first id not found. Fields are final and set once, so a binding always points at the tree it was
 * built from.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class LpLoginWithEmailFragmentBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so the layout's top element must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lpAuthBackButtonImage;

  @NonNull
  public final EditText lpEmailInput;

  @NonNull
  public final TextView lpEmailNotValidLabel;

  @NonNull
  public final EditText lpPasswordInput;

  @NonNull
  public final TextView lpPasswordNotValidLabel;

  @NonNull
  public final Button lpProceedButton;

  @NonNull
  public final LinearLayout lpSigningYouPleaseWait;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView topBarTitle;

  /**
   * Private, so every instance comes from bind with all nine views already checked non-null.
   */
  private LpLoginWithEmailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView lpAuthBackButtonImage, @NonNull EditText lpEmailInput,
      @NonNull TextView lpEmailNotValidLabel, @NonNull EditText lpPasswordInput,
      @NonNull TextView lpPasswordNotValidLabel, @NonNull Button lpProceedButton,
      @NonNull LinearLayout lpSigningYouPleaseWait, @NonNull RelativeLayout topBar,
      @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.lpAuthBackButtonImage = lpAuthBackButtonImage;
    this.lpEmailInput = lpEmailInput;
    this.lpEmailNotValidLabel = lpEmailNotValidLabel;
    this.lpPasswordInput = lpPasswordInput;
    this.lpPasswordNotValidLabel = lpPasswordNotValidLabel;
    this.lpProceedButton = lpProceedButton;
    this.lpSigningYouPleaseWait = lpSigningYouPleaseWait;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpLoginWithEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent fails at parent.addView; the inflater is
   * always told not to attach, so the root is added exactly once.
   */
  @NonNull
  public static LpLoginWithEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lp_login_with_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpLoginWithEmailFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each break jumps past the return at the end of this block to the throw, carrying the last id
    // assigned.
    missingId: {
      // The check order sets the reported id: a layout missing both lpAuthBackButtonImage and
      // topBarTitle reports lpAuthBackButtonImage, the earlier check.
      id = R.id.lpAuthBackButtonImage;
      ImageView lpAuthBackButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (lpAuthBackButtonImage == null) {
        break missingId;
      }

      id = R.id.lpEmailInput;
      EditText lpEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (lpEmailInput == null) {
        break missingId;
      }

      id = R.id.lpEmailNotValidLabel;
      TextView lpEmailNotValidLabel = ViewBindings.findChildViewById(rootView, id);
      if (lpEmailNotValidLabel == null) {
        break missingId;
      }

      id = R.id.lpPasswordInput;
      EditText lpPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (lpPasswordInput == null) {
        break missingId;
      }

      id = R.id.lpPasswordNotValidLabel;
      TextView lpPasswordNotValidLabel = ViewBindings.findChildViewById(rootView, id);
      if (lpPasswordNotValidLabel == null) {
        break missingId;
      }

      id = R.id.lpProceedButton;
      Button lpProceedButton = ViewBindings.findChildViewById(rootView, id);
      if (lpProceedButton == null) {
        break missingId;
      }

      id = R.id.lpSigningYouPleaseWait;
      LinearLayout lpSigningYouPleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (lpSigningYouPleaseWait == null) {
        break missingId;
      }

      // topBar, topBarTitle and the first three ids above are also looked up by
      // LpResetPasswordBinding; each lookup stays inside its own rootView, so both layouts can
      // reuse them.
      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBarTitle;
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      return new LpLoginWithEmailFragmentBinding((LinearLayout) rootView, lpAuthBackButtonImage,
          lpEmailInput, lpEmailNotValidLabel, lpPasswordInput, lpPasswordNotValidLabel,
          lpProceedButton, lpSigningYouPleaseWait, topBar, topBarTitle);
    }
    // Resolved only on failure, converting the numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
