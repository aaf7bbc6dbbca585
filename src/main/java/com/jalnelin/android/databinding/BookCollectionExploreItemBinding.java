/*
 * Binds the collection explore item layout: a ConstraintLayout root with a card, the image inside
 * it and a title. Both inflate overloads end in bind, which can also be called directly on an
 * already inflated tree. bind finds the three views by id in a fixed order and builds the binding
 * only when all are present, otherwise it throws.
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

public final class BookCollectionExploreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView collectionImageCardview;

  @NonNull
  public final ImageView collectionIv;

  @NonNull
  public final TextView collectionTitle;

  private BookCollectionExploreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView collectionImageCardview, @NonNull ImageView collectionIv,
      @NonNull TextView collectionTitle) {
    this.rootView = rootView;
    this.collectionImageCardview = collectionImageCardview;
    this.collectionIv = collectionIv;
    this.collectionTitle = collectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is kept apart from the public fields and returned here as a ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static BookCollectionExploreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving layout params and placement to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookCollectionExploreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching, if requested, happens by
    // hand below.
    View root = inflater.inflate(R.layout.book_collection_explore_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookCollectionExploreItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.collection_image_cardview;
      // Null means collection_image_cardview is absent, so the block is left before the remaining
      // lookups run.
      CardView collectionImageCardview = ViewBindings.findChildViewById(rootView, id);
      if (collectionImageCardview == null) {
        break missingId;
      }

      id = R.id.collection_iv;
      ImageView collectionIv = ViewBindings.findChildViewById(rootView, id);
      if (collectionIv == null) {
        break missingId;
      }

      id = R.id.collection_title;
      TextView collectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionTitle == null) {
        break missingId;
      }

      // Only reachable when all three lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new BookCollectionExploreItemBinding((ConstraintLayout) rootView,
          collectionImageCardview, collectionIv, collectionTitle);
    }
    // id names the first view that was not found; later views are never checked once one is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
