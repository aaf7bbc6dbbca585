/*
 * Binds the activity_onboarding_purchase_info layout, whose only id-bearing view is its root
 * ConstraintLayout, exposed both through getRoot and as fragmentContainer. bind does no lookups,
 * only a null check and a cast.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnelin.android.R;

public final class ActivityOnboardingPurchaseInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentContainer;

  private ActivityOnboardingPurchaseInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingPurchaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingPurchaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach is handled by hand, so the view passed to bind is always this layout's root.
    View root = inflater.inflate(R.layout.activity_onboarding_purchase_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingPurchaseInfoBinding bind(@NonNull View rootView) {
    // With no lookups, nothing else would reject a null root, and casting null succeeds, so this
    // check stops a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fragmentContainer is the root itself, so a root that is not a ConstraintLayout fails here
    // with ClassCastException.
    ConstraintLayout fragmentContainer = (ConstraintLayout) rootView;

    return new ActivityOnboardingPurchaseInfoBinding((ConstraintLayout) rootView,
        fragmentContainer);
  }
}
