/*
 * Binds the hs_user_habit_row layout to six required views under a LinearLayout root. The inflate
 * overloads build the tree and hand it to bind, which checks the ids in order and builds the
 * binding only when all six are found. Otherwise it throws, naming the first missing id.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.grabner.circleprogress.CircleProgressView;

import com.blure.complexview.ComplexView;
import com.jalnelin.android.R;

public final class HsUserHabitRowBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so the row layout's top element must be one or the
   * cast fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComplexView cardView;

  @NonNull
  public final CircleProgressView habitProgress;

  @NonNull
  public final RelativeLayout hsContentLayout;

  @NonNull
  public final ImageView hsHabitCategoryImage;

  @NonNull
  public final TextView hsHabitShortTitle;

  @NonNull
  public final ImageView hsPadlockImage;

  private HsUserHabitRowBinding(@NonNull LinearLayout rootView, @NonNull ComplexView cardView,
      @NonNull CircleProgressView habitProgress, @NonNull RelativeLayout hsContentLayout,
      @NonNull ImageView hsHabitCategoryImage, @NonNull TextView hsHabitShortTitle,
      @NonNull ImageView hsPadlockImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.habitProgress = habitProgress;
    this.hsContentLayout = hsContentLayout;
    this.hsHabitCategoryImage = hsHabitCategoryImage;
    this.hsHabitShortTitle = hsHabitShortTitle;
    this.hsPadlockImage = hsPadlockImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HsUserHabitRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent; the inflater itself never attaches, and
   * addView below does it instead.
   */
  @NonNull
  public static HsUserHabitRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hs_user_habit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HsUserHabitRowBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is overwritten before each test, so when several views are absent, the earliest check
      // wins; missing both card_view and hsPadlockImage reports card_view.
      id = R.id.card_view;
      ComplexView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // HabitViewBinding uses this same id too, but the lookup searches only inside rootView, so a
      // matching view elsewhere on screen does not satisfy this check.
      id = R.id.habitProgress;
      CircleProgressView habitProgress = ViewBindings.findChildViewById(rootView, id);
      if (habitProgress == null) {
        break missingId;
      }

      id = R.id.hsContentLayout;
      RelativeLayout hsContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (hsContentLayout == null) {
        break missingId;
      }

      id = R.id.hsHabitCategoryImage;
      ImageView hsHabitCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (hsHabitCategoryImage == null) {
        break missingId;
      }

      id = R.id.hsHabitShortTitle;
      TextView hsHabitShortTitle = ViewBindings.findChildViewById(rootView, id);
      if (hsHabitShortTitle == null) {
        break missingId;
      }

      id = R.id.hsPadlockImage;
      ImageView hsPadlockImage = ViewBindings.findChildViewById(rootView, id);
      if (hsPadlockImage == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so none of the arguments is null.
      return new HsUserHabitRowBinding((LinearLayout) rootView, cardView, habitProgress,
          hsContentLayout, hsHabitCategoryImage, hsHabitShortTitle, hsPadlockImage);
    }
    // The resource name is resolved only on the failure path, turning the stored id into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
