/*
 * Binds the views of the fragment_welcome_login_new_design_test layout to typed final fields, so
 * callers reach them without their own lookups. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up each required child by id in a fixed order and hands all of
 * them to the private constructor. A binding therefore exists only when every listed view was
 * found; otherwise bind throws instead of returning a partial binding.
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

public final class FragmentWelcomeLoginNewDesignTestBinding implements ViewBinding {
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
   * Private, so instances come only from bind, which has already checked that every argument is a
   * non-null view found under rootView.
   */
  private FragmentWelcomeLoginNewDesignTestBinding(@NonNull LinearLayout rootView,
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
  public static FragmentWelcomeLoginNewDesignTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached; the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeLoginNewDesignTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the inflater still uses parent to build the root's
    // layout params but returns the layout's own root rather than parent; attaching is then done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_welcome_login_new_design_test, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature but must be non-null whenever attachToParent is true,
      // or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeLoginNewDesignTestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so after a break the variable holds the id that
    // failed. For example, if policy_tv is absent, the eight earlier lookups succeed and the
    // exception names policy_tv.
    missingId: {
      id = R.id.application_logo;
      // findChildViewById returns null instead of throwing when nothing matches, which is what
      // each break check relies on.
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

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with ClassCastException even when every child was found.
      return new FragmentWelcomeLoginNewDesignTestBinding((LinearLayout) rootView, applicationLogo,
          continueWithGoogleButton, continueWithTv, emailCardViewLayout, facebookCardViewLayout,
          googleButton, guideline, lpFacebookLoginButton, policyTv, rightArrowCardView,
          signInToContinueTv, welcomeToMentoristTv);
    }
    // Reached only through a break; turns the numeric id into its resource name for a readable
    // message, such as com.jalnelin.android:id/guideline.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so inflate callers need no handler, but a layout that lacks a
    // required id crashes at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
