/*
 * Binds the welcome and login layout to typed fields, including a Google SignInButton, a Facebook
 * LoginButton and a ConstraintLayout Guideline. Inflation goes through inflate, which hands the
 * inflated root to bind, and bind can also be called directly on an existing root. bind finds each
 * of the twelve child views by id in a fixed order, and the private constructor is reached only
 * when all of them exist. Otherwise it throws a NullPointerException naming the first id it could
 * not find. getRoot returns the LinearLayout at the top of the layout.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blure.complexview.ComplexView;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.jalnelin.android.R;

/**
 * Every public field is non-null once an instance exists, because bind is the only path to the
 * constructor.
 */
public final class FragmentWelcomeLoginBinding implements ViewBinding {
  /**
   * Not found by id; bind casts the view it was given, so the root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView applicationLogo;

  @NonNull
  public final Button continueWithGoogleButton;

  @NonNull
  public final TextView continueWithTv;

  @NonNull
  public final ComplexView emailCardViewLayout;

  @NonNull
  public final ComplexView facebookCardViewLayout;

  @NonNull
  public final SignInButton googleButton;

  /**
   * Required like the other views, so a layout without this guideline fails to bind even though
   * the view is not visible.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LoginButton lpFacebookLoginButton;

  @NonNull
  public final TextView policyTv;

  @NonNull
  public final CardView rightArrowCardView;

  @NonNull
  public final TextView signInToContinueTv;

  @NonNull
  public final TextView welcomeToMentoristTv;

  /**
   * The parameter order must line up with the argument list in bind's return statement.
   */
  private FragmentWelcomeLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView applicationLogo, @NonNull Button continueWithGoogleButton,
      @NonNull TextView continueWithTv, @NonNull ComplexView emailCardViewLayout,
      @NonNull ComplexView facebookCardViewLayout, @NonNull SignInButton googleButton,
      @NonNull Guideline guideline, @NonNull LoginButton lpFacebookLoginButton,
      @NonNull TextView policyTv, @NonNull CardView rightArrowCardView,
      @NonNull TextView signInToContinueTv, @NonNull TextView welcomeToMentoristTv) {
    this.rootView = rootView;
    this.applicationLogo = applicationLogo;
    this.continueWithGoogleButton = continueWithGoogleButton;
    this.continueWithTv = continueWithTv;
    this.emailCardViewLayout = emailCardViewLayout;
    this.facebookCardViewLayout = facebookCardViewLayout;
    this.googleButton = googleButton;
    this.guideline = guideline;
    this.lpFacebookLoginButton = lpFacebookLoginButton;
    this.policyTv = policyTv;
    this.rightArrowCardView = rightArrowCardView;
    this.signInToContinueTv = signInToContinueTv;
    this.welcomeToMentoristTv = welcomeToMentoristTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; a non-null parent
    // still provides layout params, and any attaching happens just below.
    View root = inflater.inflate(R.layout.fragment_welcome_login, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeLoginBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Any break skips the return and falls to the throw, with id holding the view that was not
    // found.
    missingId: {
      // Lookups run in a fixed order, and only the first missing id is reported. For example, if
      // policy_tv and guideline are both absent, guideline is checked first, so it is the one the
      // exception names.
      id = R.id.application_logo;
      ImageView applicationLogo = ViewBindings.findChildViewById(rootView, id);
      if (applicationLogo == null) {
        break missingId;
      }

      id = R.id.continue_with_google_button;
      Button continueWithGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWithGoogleButton == null) {
        break missingId;
      }

      id = R.id.continue_with_tv;
      TextView continueWithTv = ViewBindings.findChildViewById(rootView, id);
      if (continueWithTv == null) {
        break missingId;
      }

      id = R.id.email_card_view_layout;
      ComplexView emailCardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailCardViewLayout == null) {
        break missingId;
      }

      id = R.id.facebook_card_view_layout;
      ComplexView facebookCardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (facebookCardViewLayout == null) {
        break missingId;
      }

      id = R.id.google_button;
      SignInButton googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.lpFacebookLoginButton;
      LoginButton lpFacebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (lpFacebookLoginButton == null) {
        break missingId;
      }

      id = R.id.policy_tv;
      TextView policyTv = ViewBindings.findChildViewById(rootView, id);
      if (policyTv == null) {
        break missingId;
      }

      id = R.id.rightArrowCardView;
      CardView rightArrowCardView = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowCardView == null) {
        break missingId;
      }

      id = R.id.sign_in_to_continue_tv;
      TextView signInToContinueTv = ViewBindings.findChildViewById(rootView, id);
      if (signInToContinueTv == null) {
        break missingId;
      }

      id = R.id.welcome_to_mentorist_tv;
      TextView welcomeToMentoristTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeToMentoristTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even after
      // every child lookup has succeeded.
      return new FragmentWelcomeLoginBinding((LinearLayout) rootView, applicationLogo,
          continueWithGoogleButton, continueWithTv, emailCardViewLayout, facebookCardViewLayout,
          googleButton, guideline, lpFacebookLoginButton, policyTv, rightArrowCardView,
          signInToContinueTv, welcomeToMentoristTv);
    }
    // Converts the numeric id into its package:type/name resource name so the exception message
    // can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
