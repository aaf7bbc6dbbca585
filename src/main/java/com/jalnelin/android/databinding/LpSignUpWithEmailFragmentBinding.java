/*
 * Inflates or wraps the lp_sign_up_with_email_fragment layout and holds typed references to
 * fourteen of its views, plus the LinearLayout root. Both inflate overloads end in bind, which is
 * the only place an instance is built. bind looks up each required id beneath the root in a fixed
 * order and throws as soon as one is absent, so callers get either a binding where every field is
 * set or an exception, never a partial binding. After construction nothing here changes, and the
 * binding holds no other state.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class LpSignUpWithEmailFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to LinearLayout
   * so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView applicationLogo;

  @NonNull
  public final TextView logInInsteadTv;

  @NonNull
  public final ImageView lpAuthBackButtonImage;

  @NonNull
  public final EditText lpEmailInput;

  @NonNull
  public final TextView lpEmailNotValidLabel;

  @NonNull
  public final EditText lpFirstNameInput;

  @NonNull
  public final TextView lpFirstNameRequiredLabel;

  @NonNull
  public final EditText lpPasswordInput;

  @NonNull
  public final TextView lpPasswordNotValidLabel;

  @NonNull
  public final Button lpProceedButton;

  @NonNull
  public final LinearLayout lpSigningYouPleaseWait;

  @NonNull
  public final CardView rightArrowCardView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView topBarTitle;

  private LpSignUpWithEmailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView applicationLogo, @NonNull TextView logInInsteadTv,
      @NonNull ImageView lpAuthBackButtonImage, @NonNull EditText lpEmailInput,
      @NonNull TextView lpEmailNotValidLabel, @NonNull EditText lpFirstNameInput,
      @NonNull TextView lpFirstNameRequiredLabel, @NonNull EditText lpPasswordInput,
      @NonNull TextView lpPasswordNotValidLabel, @NonNull Button lpProceedButton,
      @NonNull LinearLayout lpSigningYouPleaseWait, @NonNull CardView rightArrowCardView,
      @NonNull RelativeLayout topBar, @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.applicationLogo = applicationLogo;
    this.logInInsteadTv = logInInsteadTv;
    this.lpAuthBackButtonImage = lpAuthBackButtonImage;
    this.lpEmailInput = lpEmailInput;
    this.lpEmailNotValidLabel = lpEmailNotValidLabel;
    this.lpFirstNameInput = lpFirstNameInput;
    this.lpFirstNameRequiredLabel = lpFirstNameRequiredLabel;
    this.lpPasswordInput = lpPasswordInput;
    this.lpPasswordNotValidLabel = lpPasswordNotValidLabel;
    this.lpProceedButton = lpProceedButton;
    this.lpSigningYouPleaseWait = lpSigningYouPleaseWait;
    this.rightArrowCardView = rightArrowCardView;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSignUpWithEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflater has no container to build layout params from, so the
    // root's layout attributes take effect only once some caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSignUpWithEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflating with true would return the
    // parent rather than the layout root and bind would then search the wrong view; the parent is
    // still passed so it can supply layout params.
    View root = inflater.inflate(R.layout.lp_sign_up_with_email_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSignUpWithEmailFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each lookup first stores its id in id, so at any break the variable names the view that
      // was just found missing.
      id = R.id.application_logo;
      // The result type is taken from the variable, so a view of a different class at this id
      // fails with ClassCastException here rather than being reported as missing.
      ImageView applicationLogo = ViewBindings.findChildViewById(rootView, id);
      if (applicationLogo == null) {
        break missingId;
      }

      id = R.id.log_in_instead_tv;
      TextView logInInsteadTv = ViewBindings.findChildViewById(rootView, id);
      if (logInInsteadTv == null) {
        break missingId;
      }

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

      id = R.id.lpFirstNameInput;
      EditText lpFirstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lpFirstNameInput == null) {
        break missingId;
      }

      id = R.id.lpFirstNameRequiredLabel;
      TextView lpFirstNameRequiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (lpFirstNameRequiredLabel == null) {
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

      id = R.id.rightArrowCardView;
      CardView rightArrowCardView = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowCardView == null) {
        break missingId;
      }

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

      // The root is cast to LinearLayout only after every lookup succeeds; a root of another class
      // throws ClassCastException at this point.
      return new LpSignUpWithEmailFragmentBinding((LinearLayout) rootView, applicationLogo,
          logInInsteadTv, lpAuthBackButtonImage, lpEmailInput, lpEmailNotValidLabel,
          lpFirstNameInput, lpFirstNameRequiredLabel, lpPasswordInput, lpPasswordNotValidLabel,
          lpProceedButton, lpSigningYouPleaseWait, rightArrowCardView, topBar, topBarTitle);
    }
    // For example, if application_logo is found but log_in_instead_tv is not, the block exits with
    // id equal to R.id.log_in_instead_tv and that id's full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException instead of returning null, so callers see it
    // at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
