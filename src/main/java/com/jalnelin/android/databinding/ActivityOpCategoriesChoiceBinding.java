/*
 * Binds the views of the category-choice screen layout to typed fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the layout and hands its root to bind,
 * which finds each required child by ID in a fixed order and throws with the resource name of the
 * first one that is absent. An instance is made only when all six children are found, so every
 * public field is non-null. The root is cast to RelativeLayout, so bind expects that layout's root
 * type.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class ActivityOpCategoriesChoiceBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView categoriesRv;

  @NonNull
  public final ImageView opBottomListIndicator;

  @NonNull
  public final LinearLayout opLinearLayoutContainer;

  @NonNull
  public final Button opNextButton;

  @NonNull
  public final NestedScrollView opScrollView;

  @NonNull
  public final ImageView opTopListIndicator;

  private ActivityOpCategoriesChoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView categoriesRv, @NonNull ImageView opBottomListIndicator,
      @NonNull LinearLayout opLinearLayoutContainer, @NonNull Button opNextButton,
      @NonNull NestedScrollView opScrollView, @NonNull ImageView opTopListIndicator) {
    this.rootView = rootView;
    this.categoriesRv = categoriesRv;
    this.opBottomListIndicator = opBottomListIndicator;
    this.opLinearLayoutContainer = opLinearLayoutContainer;
    this.opNextButton = opNextButton;
    this.opScrollView = opScrollView;
    this.opTopListIndicator = opTopListIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpCategoriesChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpCategoriesChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, so parent only
    // supplies layout params here; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_op_categories_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpCategoriesChoiceBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break out with id still holding the ID that was
    // not found; reaching the return means all six lookups succeeded.
    missingId: {
      id = R.id.categories_rv;
      RecyclerView categoriesRv = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRv == null) {
        break missingId;
      }

      id = R.id.opBottomListIndicator;
      ImageView opBottomListIndicator = ViewBindings.findChildViewById(rootView, id);
      if (opBottomListIndicator == null) {
        break missingId;
      }

      id = R.id.opLinearLayoutContainer;
      LinearLayout opLinearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (opLinearLayoutContainer == null) {
        break missingId;
      }

      id = R.id.opNextButton;
      Button opNextButton = ViewBindings.findChildViewById(rootView, id);
      if (opNextButton == null) {
        break missingId;
      }

      id = R.id.opScrollView;
      NestedScrollView opScrollView = ViewBindings.findChildViewById(rootView, id);
      if (opScrollView == null) {
        break missingId;
      }

      id = R.id.opTopListIndicator;
      ImageView opTopListIndicator = ViewBindings.findChildViewById(rootView, id);
      if (opTopListIndicator == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityOpCategoriesChoiceBinding((RelativeLayout) rootView, categoriesRv,
          opBottomListIndicator, opLinearLayoutContainer, opNextButton, opScrollView,
          opTopListIndicator);
    }
    // Turns the numeric ID of the first missing view into its package:type/entry name, so a layout
    // lacking opNextButton yields a message ending in that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
