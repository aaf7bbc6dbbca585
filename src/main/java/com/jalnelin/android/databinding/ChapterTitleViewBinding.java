/*
 * Holds typed references to the views of the chapter_title_view layout, whose root is a
 * LinearLayout. Both inflate methods inflate that layout without attaching it, add it to the
 * parent only on request, and then pass the root to bind. bind looks up eight child views by ID in
 * a fixed order. It either returns a fully populated instance or throws, so every public field of
 * a returned instance refers to a view that was found. All fields are final and set once in the
 * private constructor.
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

public final class ChapterTitleViewBinding implements ViewBinding {
  /**
   * This is the root handed to bind and returned by getRoot. bind casts it to LinearLayout, so a
   * root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionsNumberTv;

  @NonNull
  public final ComplexView cardView;

  @NonNull
  public final CardView chapterCategoryImage;

  @NonNull
  public final TextView chapterNumberTv;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final LinearLayout hsContentLayout;

  @NonNull
  public final CardView rightArrowCardView;

  @NonNull
  public final ImageView rightArrowImage;

  private ChapterTitleViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionsNumberTv, @NonNull ComplexView cardView,
      @NonNull CardView chapterCategoryImage, @NonNull TextView chapterNumberTv,
      @NonNull TextView chapterTitle, @NonNull LinearLayout hsContentLayout,
      @NonNull CardView rightArrowCardView, @NonNull ImageView rightArrowImage) {
    this.rootView = rootView;
    this.actionsNumberTv = actionsNumberTv;
    this.cardView = cardView;
    this.chapterCategoryImage = chapterCategoryImage;
    this.chapterNumberTv = chapterNumberTv;
    this.chapterTitle = chapterTitle;
    this.hsContentLayout = hsContentLayout;
    this.rightArrowCardView = rightArrowCardView;
    this.rightArrowImage = rightArrowImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout parameters on the XML root and attaches
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent while
    // returning the inflated view itself, not the parent. Attaching is then done by hand below. If
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.chapter_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterTitleViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed lookup leaves the labeled block with break, and id still holds the ID just tried.
    // For example, if card_view is absent, the block exits after the second lookup with id equal
    // to R.id.card_view, and that ID is named in the exception.
    missingId: {
      id = R.id.actions_number_tv;
      TextView actionsNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (actionsNumberTv == null) {
        break missingId;
      }

      id = R.id.card_view;
      ComplexView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chapter_category_image;
      CardView chapterCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (chapterCategoryImage == null) {
        break missingId;
      }

      id = R.id.chapter_number_tv;
      TextView chapterNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (chapterNumberTv == null) {
        break missingId;
      }

      id = R.id.chapterTitle;
      TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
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

      id = R.id.rightArrowImage;
      ImageView rightArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowImage == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups succeed.
      return new ChapterTitleViewBinding((LinearLayout) rootView, actionsNumberTv, cardView,
          chapterCategoryImage, chapterNumberTv, chapterTitle, hsContentLayout, rightArrowCardView,
          rightArrowImage);
    }
    // getResourceName returns the full resource name in the form package:type/entry. The message
    // is built from that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
