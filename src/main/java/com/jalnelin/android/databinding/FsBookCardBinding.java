/*
 * Binds a book card layout, with a LinearLayout root holding a card, a cover image and three text
 * views, to typed fields. inflate passes the inflated root to bind, which finds all five views
 * before building the instance, or throws a NullPointerException naming the first one that is
 * missing.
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

import com.jalnelin.android.R;

/**
 * Built only through bind, so each field refers to a view that was found.
 */
public final class FsBookCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView collectionImageCardview;

  @NonNull
  public final TextView continueReadingBookAuthorTv;

  @NonNull
  public final ImageView continueReadingBookCover;

  @NonNull
  public final TextView continueReadingBookTitleTv;

  @NonNull
  public final TextView statusBadgesTv;

  /**
   * The argument order in bind's return must match this parameter list.
   */
  private FsBookCardBinding(@NonNull LinearLayout rootView,
      @NonNull CardView collectionImageCardview,
      @NonNull TextView continueReadingBookAuthorTv,
      @NonNull ImageView continueReadingBookCover,
      @NonNull TextView continueReadingBookTitleTv,
      @NonNull TextView statusBadgesTv) {
    this.rootView = rootView;
    this.collectionImageCardview = collectionImageCardview;
    this.continueReadingBookAuthorTv = continueReadingBookAuthorTv;
    this.continueReadingBookCover = continueReadingBookCover;
    this.continueReadingBookTitleTv = continueReadingBookTitleTv;
    this.statusBadgesTv = statusBadgesTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FsBookCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the card unattached, for example when a caller will add
    // it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FsBookCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is always the card's own LinearLayout; a given parent
    // still supplies layout params. The call below adds the view to parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.fs_book_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FsBookCardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break jumps straight to the throw, with id set to the view that was not found.
    missingId: {
      id = R.id.collection_image_cardview;
      CardView collectionImageCardview = ViewBindings.findChildViewById(rootView, id);
      if (collectionImageCardview == null) {
        break missingId;
      }

      id = R.id.continue_reading_book_author_tv;
      TextView continueReadingBookAuthorTv = ViewBindings.findChildViewById(rootView, id);
      if (continueReadingBookAuthorTv == null) {
        break missingId;
      }

      id = R.id.continue_reading_book_cover;
      ImageView continueReadingBookCover = ViewBindings.findChildViewById(rootView, id);
      if (continueReadingBookCover == null) {
        break missingId;
      }

      id = R.id.continue_reading_book_title_tv;
      TextView continueReadingBookTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (continueReadingBookTitleTv == null) {
        break missingId;
      }

      // If every earlier view exists but this one does not, id stays R.id.status_badges_tv and the
      // exception names status_badges_tv.
      id = R.id.status_badges_tv;
      TextView statusBadgesTv = ViewBindings.findChildViewById(rootView, id);
      if (statusBadgesTv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a LinearLayout or this throws
      // ClassCastException.
      return new FsBookCardBinding((LinearLayout) rootView, collectionImageCardview,
          continueReadingBookAuthorTv, continueReadingBookCover, continueReadingBookTitleTv,
          statusBadgesTv);
    }
    // Reached only through a break; the resource name makes the message readable instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
