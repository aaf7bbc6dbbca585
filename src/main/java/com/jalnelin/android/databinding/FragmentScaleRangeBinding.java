/*
 * Wraps the fragment_scale_range layout: a root RelativeLayout, a question title and seven
 * TextViews texview0 through texview6, all exposed as final fields. Callers either inflate through
 * an overload or call bind on an existing view, and both paths end in bind. bind searches below
 * the root for each of the eight ids in turn and builds the binding only if every one resolves.
 * Otherwise it throws, so no field of a returned instance is null.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentScaleRangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final TextView texview0;

  @NonNull
  public final TextView texview1;

  @NonNull
  public final TextView texview2;

  @NonNull
  public final TextView texview3;

  @NonNull
  public final TextView texview4;

  @NonNull
  public final TextView texview5;

  @NonNull
  public final TextView texview6;

  /**
   * Only bind calls this, after its null checks, which is why every parameter can be declared
   * non-null.
   */
  private FragmentScaleRangeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView questionTitle, @NonNull TextView texview0, @NonNull TextView texview1,
      @NonNull TextView texview2, @NonNull TextView texview3, @NonNull TextView texview4,
      @NonNull TextView texview5, @NonNull TextView texview6) {
    this.rootView = rootView;
    this.questionTitle = questionTitle;
    this.texview0 = texview0;
    this.texview1 = texview1;
    this.texview2 = texview2;
    this.texview3 = texview3;
    this.texview4 = texview4;
    this.texview5 = texview5;
    this.texview6 = texview6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScaleRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScaleRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root. Attaching is done
    // separately below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scale_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScaleRangeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: with both texview_2 and texview_5 missing,
      // the first break happens at texview_2, and that is the name thrown.
      id = R.id.question_title;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.texview_0;
      TextView texview0 = ViewBindings.findChildViewById(rootView, id);
      if (texview0 == null) {
        break missingId;
      }

      id = R.id.texview_1;
      TextView texview1 = ViewBindings.findChildViewById(rootView, id);
      if (texview1 == null) {
        break missingId;
      }

      id = R.id.texview_2;
      TextView texview2 = ViewBindings.findChildViewById(rootView, id);
      if (texview2 == null) {
        break missingId;
      }

      id = R.id.texview_3;
      TextView texview3 = ViewBindings.findChildViewById(rootView, id);
      if (texview3 == null) {
        break missingId;
      }

      id = R.id.texview_4;
      TextView texview4 = ViewBindings.findChildViewById(rootView, id);
      if (texview4 == null) {
        break missingId;
      }

      id = R.id.texview_5;
      TextView texview5 = ViewBindings.findChildViewById(rootView, id);
      if (texview5 == null) {
        break missingId;
      }

      id = R.id.texview_6;
      TextView texview6 = ViewBindings.findChildViewById(rootView, id);
      if (texview6 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new FragmentScaleRangeBinding((RelativeLayout) rootView, questionTitle, texview0,
          texview1, texview2, texview3, texview4, texview5, texview6);
    }
    // id still holds the failing lookup, so the message names it, e.g. a name ending in
    // id/texview_6 when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
