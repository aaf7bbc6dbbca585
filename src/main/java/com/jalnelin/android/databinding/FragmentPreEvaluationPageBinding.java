/*
 * Binds the pre-evaluation page layout to final typed fields; its ConstraintLayout root holds a
 * titled top bar, a back button, a continue button and title, description and image views.
 * Inflation never attaches through the inflater; the view is added to the parent only when asked
 * and is then handed to bind. bind resolves the seven children by id in a fixed order and throws a
 * NullPointerException naming the first missing id, so a partly built binding is never returned.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentPreEvaluationPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView preEvaluationDescription;

  @NonNull
  public final ImageView preEvaluationIv;

  @NonNull
  public final TextView preEvaluationTitle;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView topBarTitle;

  private FragmentPreEvaluationPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull Button continueButton,
      @NonNull TextView preEvaluationDescription, @NonNull ImageView preEvaluationIv,
      @NonNull TextView preEvaluationTitle, @NonNull ConstraintLayout topBar,
      @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.preEvaluationDescription = preEvaluationDescription;
    this.preEvaluationIv = preEvaluationIv;
    this.preEvaluationTitle = preEvaluationTitle;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreEvaluationPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreEvaluationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens through addView so bind
    // receives the page view itself, and attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pre_evaluation_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreEvaluationPageBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id left at that lookup's id; e.g. a layout lacking topBarTitle
    // passes the first six lookups and is reported by its package:id/topBarTitle name.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.pre_evaluation_description;
      TextView preEvaluationDescription = ViewBindings.findChildViewById(rootView, id);
      if (preEvaluationDescription == null) {
        break missingId;
      }

      id = R.id.pre_evaluation_iv;
      ImageView preEvaluationIv = ViewBindings.findChildViewById(rootView, id);
      if (preEvaluationIv == null) {
        break missingId;
      }

      id = R.id.pre_evaluation_title;
      TextView preEvaluationTitle = ViewBindings.findChildViewById(rootView, id);
      if (preEvaluationTitle == null) {
        break missingId;
      }

      // topBar is held as a ConstraintLayout here, while the result page binding holds its topBar
      // as a RelativeLayout, so a layout must use the matching type under this id.
      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBarTitle;
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentPreEvaluationPageBinding((ConstraintLayout) rootView, backButton,
          continueButton, preEvaluationDescription, preEvaluationIv, preEvaluationTitle, topBar,
          topBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
