/*
 * Binds the lp_reset_password layout to seven required views under a LinearLayout root. inflate
 * creates the tree and calls bind. bind resolves the ids in order and returns a binding only when
 * each is present. Otherwise it throws, naming the first missing one. The references are final, so
 * one binding belongs to exactly one inflated tree.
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

public final class LpResetPasswordBinding implements ViewBinding {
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
  public final Button lpResetPasswordButton;

  @NonNull
  public final LinearLayout lpResetPasswordPleaseWait;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView topBarTitle;

  private LpResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView lpAuthBackButtonImage, @NonNull EditText lpEmailInput,
      @NonNull TextView lpEmailNotValidLabel, @NonNull Button lpResetPasswordButton,
      @NonNull LinearLayout lpResetPasswordPleaseWait, @NonNull RelativeLayout topBar,
      @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.lpAuthBackButtonImage = lpAuthBackButtonImage;
    this.lpEmailInput = lpEmailInput;
    this.lpEmailNotValidLabel = lpEmailNotValidLabel;
    this.lpResetPasswordButton = lpResetPasswordButton;
    this.lpResetPasswordPleaseWait = lpResetPasswordPleaseWait;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; attaching happens only through the addView
   * below.
   */
  @NonNull
  public static LpResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lp_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpResetPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Breaking out skips the return inside the block, so the throw runs only when a lookup came
    // back null.
    missingId: {
      // Order matters for the message: if lpAuthBackButtonImage and lpResetPasswordButton are both
      // absent, lpAuthBackButtonImage is reported because it is checked first.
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

      id = R.id.lpResetPasswordButton;
      Button lpResetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (lpResetPasswordButton == null) {
        break missingId;
      }

      id = R.id.lpResetPasswordPleaseWait;
      LinearLayout lpResetPasswordPleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (lpResetPasswordPleaseWait == null) {
        break missingId;
      }

      // These ids are shared with LpLoginWithEmailFragmentBinding; findChildViewById searches only
      // under this rootView, so the other layout's views never match here.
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

      // Reached only after all seven lookups succeeded, so every constructor argument is non-null.
      return new LpResetPasswordBinding((LinearLayout) rootView, lpAuthBackButtonImage,
          lpEmailInput, lpEmailNotValidLabel, lpResetPasswordButton, lpResetPasswordPleaseWait,
          topBar, topBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
