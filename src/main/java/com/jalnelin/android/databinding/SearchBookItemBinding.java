/*
 * Binds the search_book_item layout, which has a LinearLayout root and ten child views with ids.
 * inflate loads the layout without attaching it, adds the root to the parent only on request, and
 * then calls bind(root). bind looks up the ids in a fixed order and stops at the first one that is
 * absent. That id's resource name goes into a NullPointerException, so a layout edit that drops an
 * id fails when the view is bound rather than leaving a null field. Getting a complete binding
 * requires every id to be present.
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

public final class SearchBookItemBinding implements ViewBinding {
  /**
   * Private field, exposed through getRoot() as the LinearLayout that bind() was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookAuthorTv;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final CardView bookCoverCv;

  @NonNull
  public final LinearLayout bookInfoLayout;

  @NonNull
  public final TextView bookTitleTv;

  /**
   * A widget from the com.blure.complexview library, found under the id complex_view.
   */
  @NonNull
  public final ComplexView complexView;

  @NonNull
  public final View paddingView;

  @NonNull
  public final TextView voteCounterTv;

  @NonNull
  public final ImageView voteIv;

  @NonNull
  public final LinearLayout votingLayout;

  /**
   * Private, so instances only come from bind(), which has already checked every view for null.
   */
  private SearchBookItemBinding(@NonNull LinearLayout rootView, @NonNull TextView bookAuthorTv,
      @NonNull ImageView bookCover, @NonNull CardView bookCoverCv,
      @NonNull LinearLayout bookInfoLayout, @NonNull TextView bookTitleTv,
      @NonNull ComplexView complexView, @NonNull View paddingView, @NonNull TextView voteCounterTv,
      @NonNull ImageView voteIv, @NonNull LinearLayout votingLayout) {
    this.rootView = rootView;
    this.bookAuthorTv = bookAuthorTv;
    this.bookCover = bookCover;
    this.bookCoverCv = bookCoverCv;
    this.bookInfoLayout = bookInfoLayout;
    this.bookTitleTv = bookTitleTv;
    this.complexView = complexView;
    this.paddingView = paddingView;
    this.voteCounterTv = voteCounterTv;
    this.voteIv = voteIv;
    this.votingLayout = votingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a root with no parent and no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means the inflater never attaches the view itself.
    // Attaching is done explicitly below, so both paths end in bind(root).
    View root = inflater.inflate(R.layout.search_book_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBookItemBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up, so that after a break it names the missing view.
    int id;
    // A labelled block: break jumps past the return straight to the error at the end.
    missingId: {
      id = R.id.book_author_tv;
      // Searches the children of rootView for the id and gives null when no such view exists.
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

      id = R.id.book_info_layout;
      LinearLayout bookInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookInfoLayout == null) {
        break missingId;
      }

      id = R.id.book_title_tv;
      TextView bookTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bookTitleTv == null) {
        break missingId;
      }

      id = R.id.complex_view;
      ComplexView complexView = ViewBindings.findChildViewById(rootView, id);
      if (complexView == null) {
        break missingId;
      }

      id = R.id.padding_view;
      View paddingView = ViewBindings.findChildViewById(rootView, id);
      if (paddingView == null) {
        break missingId;
      }

      id = R.id.vote_counter_tv;
      TextView voteCounterTv = ViewBindings.findChildViewById(rootView, id);
      if (voteCounterTv == null) {
        break missingId;
      }

      id = R.id.vote_iv;
      ImageView voteIv = ViewBindings.findChildViewById(rootView, id);
      if (voteIv == null) {
        break missingId;
      }

      id = R.id.voting_layout;
      LinearLayout votingLayout = ViewBindings.findChildViewById(rootView, id);
      if (votingLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SearchBookItemBinding((LinearLayout) rootView, bookAuthorTv, bookCover,
          bookCoverCv, bookInfoLayout, bookTitleTv, complexView, paddingView, voteCounterTv, voteIv,
          votingLayout);
    }
    // For example, if every view up to vote_iv is found but vote_iv is missing, id still holds
    // R.id.vote_iv, so the message ends in the full resource name of vote_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
