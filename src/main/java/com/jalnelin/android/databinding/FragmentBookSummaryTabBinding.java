/*
 * Wraps the summary-tab layout's RelativeLayout root and its three child views, and fails fast if
 * any of those views is absent.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentBookSummaryTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bdChapterList;

  @NonNull
  public final TextView noSummaryMessage;

  @NonNull
  public final RecyclerView summariesRv;

  private FragmentBookSummaryTabBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bdChapterList, @NonNull TextView noSummaryMessage,
      @NonNull RecyclerView summariesRv) {
    this.rootView = rootView;
    this.bdChapterList = bdChapterList;
    this.noSummaryMessage = noSummaryMessage;
    this.summariesRv = summariesRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookSummaryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookSummaryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only lends layout parameters; adding the view
    // afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_book_summary_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookSummaryTabBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, when a lookup returns null, the exception names
    // the first missing view. The checks run in the order bdChapterList, no_summary_message,
    // summaries_rv.
    int id;
    missingId: {
      id = R.id.bdChapterList;
      LinearLayout bdChapterList = ViewBindings.findChildViewById(rootView, id);
      if (bdChapterList == null) {
        break missingId;
      }

      id = R.id.no_summary_message;
      TextView noSummaryMessage = ViewBindings.findChildViewById(rootView, id);
      if (noSummaryMessage == null) {
        break missingId;
      }

      id = R.id.summaries_rv;
      RecyclerView summariesRv = ViewBindings.findChildViewById(rootView, id);
      if (summariesRv == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast assumes the layout's root is a
      // RelativeLayout.
      return new FragmentBookSummaryTabBinding((RelativeLayout) rootView, bdChapterList,
          noSummaryMessage, summariesRv);
    }
    // getResourceName turns the numeric id of the failed lookup into its package:type/entry name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
