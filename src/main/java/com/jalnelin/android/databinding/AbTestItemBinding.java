/*
 * View binding for the ab_test_item layout. inflate creates the view tree, and bind looks up the
 * spinner, the title text and the guideline by id. The resulting object exposes them as final
 * fields next to the ConstraintLayout root. The first missing id makes bind throw a
 * NullPointerException that names it.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class AbTestItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner abTestCurrentOptionNameSpinner;

  @NonNull
  public final TextView abTestTitleTv;

  @NonNull
  public final Guideline guidline;

  private AbTestItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner abTestCurrentOptionNameSpinner, @NonNull TextView abTestTitleTv,
      @NonNull Guideline guidline) {
    this.rootView = rootView;
    this.abTestCurrentOptionNameSpinner = abTestCurrentOptionNameSpinner;
    this.abTestTitleTv = abTestTitleTv;
    this.guidline = guidline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbTestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbTestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.ab_test_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbTestItemBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // Labeled block: any null lookup breaks out to the exception below with id still holding the
    // failing resource id. Reaching the return means all three views were found.
    missingId: {
      id = R.id.ab_test_current_option_name_spinner;
      Spinner abTestCurrentOptionNameSpinner = ViewBindings.findChildViewById(rootView, id);
      if (abTestCurrentOptionNameSpinner == null) {
        break missingId;
      }

      id = R.id.ab_test_title_tv;
      TextView abTestTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (abTestTitleTv == null) {
        break missingId;
      }

      id = R.id.guidline;
      Guideline guidline = ViewBindings.findChildViewById(rootView, id);
      if (guidline == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new AbTestItemBinding((ConstraintLayout) rootView, abTestCurrentOptionNameSpinner,
          abTestTitleTv, guidline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
