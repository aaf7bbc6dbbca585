/*
 * Binds the views of the category layout, whose root is a CardView holding two RecyclerViews and a
 * LinearLayout. inflate builds the layout and forwards its root to bind, which resolves the three
 * children by id in order and stores them in final fields. A missing child stops bind with an
 * exception naming that child.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class BookCategoryLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView bookCollection;

  @NonNull
  public final RecyclerView categoryBooks;

  @NonNull
  public final LinearLayout categoryLinearLayout;

  private BookCategoryLayoutBinding(@NonNull CardView rootView,
      @NonNull RecyclerView bookCollection, @NonNull RecyclerView categoryBooks,
      @NonNull LinearLayout categoryLinearLayout) {
    this.rootView = rootView;
    this.bookCollection = bookCollection;
    this.categoryBooks = categoryBooks;
    this.categoryLinearLayout = categoryLinearLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView itself, matching the cast made in bind.
    return rootView;
  }

  @NonNull
  public static BookCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout params are not derived from a container and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the optional attach below runs only after inflation
    // finishes.
    View root = inflater.inflate(R.layout.book_category_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookCategoryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.book_collection;
      // Matches views below rootView only; null here skips the remaining lookups and goes to the
      // throw.
      RecyclerView bookCollection = ViewBindings.findChildViewById(rootView, id);
      if (bookCollection == null) {
        break missingId;
      }

      id = R.id.categoryBooks;
      RecyclerView categoryBooks = ViewBindings.findChildViewById(rootView, id);
      if (categoryBooks == null) {
        break missingId;
      }

      id = R.id.categoryLinearLayout;
      LinearLayout categoryLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLinearLayout == null) {
        break missingId;
      }

      // Runs once all three lookups have found a view; rootView must be a CardView or the cast
      // fails.
      return new BookCategoryLayoutBinding((CardView) rootView, bookCollection, categoryBooks,
          categoryLinearLayout);
    }
    // The first missing id, for example categoryBooks when book_collection was found but it was
    // not, is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
