/*
 * Binds the book list cell layout, whose three views hold an author name, a cover image and a
 * title. The inflate overloads inflate the layout and hand its root to bind, which finds the three
 * views by id in order. If any is absent, bind throws and no binding is made.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class BookListCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView continueReadingBookAuthorTv;

  @NonNull
  public final ImageView continueReadingBookCover;

  @NonNull
  public final TextView continueReadingBookTitleTv;

  private BookListCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView continueReadingBookAuthorTv,
      @NonNull ImageView continueReadingBookCover,
      @NonNull TextView continueReadingBookTitleTv) {
    this.rootView = rootView;
    this.continueReadingBookAuthorTv = continueReadingBookAuthorTv;
    this.continueReadingBookCover = continueReadingBookCover;
    this.continueReadingBookTitleTv = continueReadingBookTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout that bind received, so getRoot and the cast in bind share one
    // type.
    return rootView;
  }

  @NonNull
  public static BookListCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent-based layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only informs layout params, and attaching is
    // done by the check below.
    View root = inflater.inflate(R.layout.book_list_cell, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookListCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.continue_reading_book_author_tv;
      // A null result means this id is not under rootView; the break skips the remaining lookups.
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

      // Reached after all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException.
      return new BookListCellBinding((LinearLayout) rootView, continueReadingBookAuthorTv,
          continueReadingBookCover, continueReadingBookTitleTv);
    }
    // id holds the first id that was not found, whose resource name is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
