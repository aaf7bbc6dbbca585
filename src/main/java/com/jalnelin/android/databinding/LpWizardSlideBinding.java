/*
 * Binds the lp_wizard_slide layout, whose root is a ConstraintLayout, to typed fields for two
 * ImageViews, a TextView and a Guideline. inflate inflates the layout and hands the root to bind.
 * bind finds each required id beneath the root and either builds the binding or throws with the
 * name of the first id it could not find.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class LpWizardSlideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emoticonIv;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView slideHeader;

  @NonNull
  public final ImageView slideImage;

  /**
   * Only bind calls this, so all four fields are non-null once an instance exists.
   */
  private LpWizardSlideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emoticonIv,
      @NonNull Guideline guideline, @NonNull TextView slideHeader, @NonNull ImageView slideImage) {
    this.rootView = rootView;
    this.emoticonIv = emoticonIv;
    this.guideline = guideline;
    this.slideHeader = slideHeader;
    this.slideImage = slideImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpWizardSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpWizardSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root that bind expects,
    // then attaches it by hand when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.lp_wizard_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpWizardSlideBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break leaves it naming the missing view,
      // e.g. R.id.guideline if emoticon_iv was found and guideline was not.
      id = R.id.emoticon_iv;
      ImageView emoticonIv = ViewBindings.findChildViewById(rootView, id);
      if (emoticonIv == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Guideline is looked up like any other view and is required, so a layout without it fails
      // binding.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.slideHeader;
      TextView slideHeader = ViewBindings.findChildViewById(rootView, id);
      if (slideHeader == null) {
        break missingId;
      }

      id = R.id.slideImage;
      ImageView slideImage = ViewBindings.findChildViewById(rootView, id);
      if (slideImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all lookups
      // have passed.
      return new LpWizardSlideBinding((ConstraintLayout) rootView, emoticonIv, guideline,
          slideHeader, slideImage);
    }
    // Reached only by a break, so id always holds the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
