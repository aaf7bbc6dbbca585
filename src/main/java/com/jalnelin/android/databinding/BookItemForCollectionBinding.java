/*
 * Binds the book item used inside a collection, holding the title and author text, the cover image
 * and its card, a ComplexView and a padding view. inflate builds the layout and passes the root to
 * bind, which finds six views by id one after another and passes them to the private constructor.
 * If any of the six is missing, bind throws before building anything, so a returned binding has
 * every field set.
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

public final class BookItemForCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookAuthorTv;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final CardView bookCoverCv;

  @NonNull
  public final TextView bookTitleTv;

  @NonNull
  public final ComplexView cardView;

  /**
   * Typed as plain View, so any view class under padding_view satisfies the lookup.
   */
  @NonNull
  public final View paddingView;

  private BookItemForCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookAuthorTv, @NonNull ImageView bookCover,
      @NonNull CardView bookCoverCv, @NonNull TextView bookTitleTv,
      @NonNull ComplexView cardView, @NonNull View paddingView) {
    this.rootView = rootView;
    this.bookAuthorTv = bookAuthorTv;
    this.bookCover = bookCover;
    this.bookCoverCv = bookCoverCv;
    this.bookTitleTv = bookTitleTv;
    this.cardView = cardView;
    this.paddingView = paddingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookItemForCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookItemForCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the check below; the parent only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.book_item_for_collection, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookItemForCollectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.book_author_tv;
      // Each lookup searches under rootView and, on null, breaks out with id still set to the id
      // being sought.
      TextView bookAuthorTv = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthorTv == null) {
        break missingId;
      }

      id = R.id.bookCover;
      ImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_cover_cv;
      CardView bookCoverCv = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverCv == null) {
        break missingId;
      }

      id = R.id.book_title_tv;
      TextView bookTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bookTitleTv == null) {
        break missingId;
      }

      id = R.id.card_view;
      // ComplexView is looked up like the framework widgets; only the type assigned here has to
      // match the view found.
      ComplexView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.padding_view;
      View paddingView = ViewBindings.findChildViewById(rootView, id);
      if (paddingView == null) {
        break missingId;
      }

      // Built only after all six lookups pass; rootView must be a LinearLayout or the cast throws.
      return new BookItemForCollectionBinding((LinearLayout) rootView, bookAuthorTv, bookCover,
          bookCoverCv, bookTitleTv, cardView, paddingView);
    }
    // With book_cover_cv missing, for example, the three lookups after it are skipped and its name
    // alone goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
