/*
 * Binds the three views of the category explore item layout: a card, the image inside it and a
 * title. The inflate overloads inflate the layout and pass its root to bind, which finds each view
 * by id and builds the binding. If a view is absent, bind throws and returns nothing.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class BookCategoryExploreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView categoryImageCardview;

  @NonNull
  public final ImageView categoryIv;

  @NonNull
  public final TextView categoryTitle;

  private BookCategoryExploreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView categoryImageCardview, @NonNull ImageView categoryIv,
      @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryImageCardview = categoryImageCardview;
    this.categoryIv = categoryIv;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookCategoryExploreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookCategoryExploreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the parent here only supplies layout params, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.book_category_explore_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookCategoryExploreItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.category_image_cardview;
      // Lookups run in field order and stop at the first one that returns null.
      CardView categoryImageCardview = ViewBindings.findChildViewById(rootView, id);
      if (categoryImageCardview == null) {
        break missingId;
      }

      id = R.id.category_iv;
      ImageView categoryIv = ViewBindings.findChildViewById(rootView, id);
      if (categoryIv == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new BookCategoryExploreItemBinding((ConstraintLayout) rootView,
          categoryImageCardview, categoryIv, categoryTitle);
    }
    // id still holds the id whose lookup failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
