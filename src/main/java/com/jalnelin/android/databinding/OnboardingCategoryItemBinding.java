/*
 * Binds the views of one category row in the onboarding list: a ComplexView card holding an icon,
 * a name, a checkbox image and a right-arrow card. inflate builds the row layout and passes its
 * root to bind, which resolves each required child by ID in a fixed order and throws naming the
 * first one it cannot find. The root LinearLayout serves both as rootView and as
 * categoryItemContainer, so only the other six fields come from lookups. The class is instantiated
 * only through bind, so every public field is non-null.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blure.complexview.ComplexView;
import com.jalnelin.android.R;

public final class OnboardingCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComplexView cardView;

  @NonNull
  public final ImageView categoryCheckboxIv;

  @NonNull
  public final ImageView categoryIconIv;

  /**
   * Same object as rootView, since bind takes it from the cast root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout categoryItemContainer;

  @NonNull
  public final TextView categoryNameTv;

  @NonNull
  public final LinearLayout hsContentLayout;

  @NonNull
  public final CardView rightArrowCardView;

  private OnboardingCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ComplexView cardView, @NonNull ImageView categoryCheckboxIv,
      @NonNull ImageView categoryIconIv, @NonNull LinearLayout categoryItemContainer,
      @NonNull TextView categoryNameTv, @NonNull LinearLayout hsContentLayout,
      @NonNull CardView rightArrowCardView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.categoryCheckboxIv = categoryCheckboxIv;
    this.categoryIconIv = categoryIconIv;
    this.categoryItemContainer = categoryItemContainer;
    this.categoryNameTv = categoryNameTv;
    this.hsContentLayout = hsContentLayout;
    this.rightArrowCardView = rightArrowCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then calls addView itself; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's ID,
    // which the error message below then names.
    missingId: {
      id = R.id.card_view;
      ComplexView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.category_checkbox_iv;
      ImageView categoryCheckboxIv = ViewBindings.findChildViewById(rootView, id);
      if (categoryCheckboxIv == null) {
        break missingId;
      }

      id = R.id.category_icon_iv;
      ImageView categoryIconIv = ViewBindings.findChildViewById(rootView, id);
      if (categoryIconIv == null) {
        break missingId;
      }

      // Taken from the root itself, so it needs no missing check; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout categoryItemContainer = (LinearLayout) rootView;

      id = R.id.category_name_tv;
      TextView categoryNameTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameTv == null) {
        break missingId;
      }

      id = R.id.hsContentLayout;
      LinearLayout hsContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (hsContentLayout == null) {
        break missingId;
      }

      id = R.id.rightArrowCardView;
      CardView rightArrowCardView = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowCardView == null) {
        break missingId;
      }

      // Only reached when all six lookups found their views.
      return new OnboardingCategoryItemBinding((LinearLayout) rootView, cardView, categoryCheckboxIv,
          categoryIconIv, categoryItemContainer, categoryNameTv, hsContentLayout,
          rightArrowCardView);
    }
    // The numeric ID is turned into its resource name so the exception says which view the layout
    // lacks, e.g. a row without category_name_tv names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
