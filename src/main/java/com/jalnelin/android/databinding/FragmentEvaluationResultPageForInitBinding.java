/*
 * Binds the result page for the initial evaluation to final typed fields. Its ConstraintLayout
 * root holds a top bar, a back button, a continue button, a scroll view and title, description and
 * image views. The inflate overloads create the view without attaching it, attach it only on
 * request, and pass it to bind, which resolves the eight children by id in a fixed order. The
 * binding is built only when all are present; the first missing id is reported by its resource
 * name in a NullPointerException.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentEvaluationResultPageForInitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView congratulationTitle;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView preEvaluationDescription;

  @NonNull
  public final ImageView preEvaluationIv;

  @NonNull
  public final TextView preEvaluationTitle;

  @NonNull
  public final ScrollView searchView;

  @NonNull
  public final ConstraintLayout topBar;

  private FragmentEvaluationResultPageForInitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView congratulationTitle,
      @NonNull Button continueButton, @NonNull TextView preEvaluationDescription,
      @NonNull ImageView preEvaluationIv, @NonNull TextView preEvaluationTitle,
      @NonNull ScrollView searchView, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.congratulationTitle = congratulationTitle;
    this.continueButton = continueButton;
    this.preEvaluationDescription = preEvaluationDescription;
    this.preEvaluationIv = preEvaluationIv;
    this.preEvaluationTitle = preEvaluationTitle;
    this.searchView = searchView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvaluationResultPageForInitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, no container supplies layout params and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvaluationResultPageForInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated view, not the parent; the parent only
    // shapes layout params and is attached to below, which throws a NullPointerException if it is
    // null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_evaluation_result_page_for_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvaluationResultPageForInitBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding the id that failed; e.g. if searchView is
    // absent after the six earlier lookups succeed, the message ends with the
    // package:id/searchView name.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.congratulation_title;
      TextView congratulationTitle = ViewBindings.findChildViewById(rootView, id);
      if (congratulationTitle == null) {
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

      // The child with id searchView is held as a ScrollView, so a view of another type under that
      // id throws a ClassCastException at this assignment.
      id = R.id.searchView;
      ScrollView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a ConstraintLayout.
      return new FragmentEvaluationResultPageForInitBinding((ConstraintLayout) rootView, backButton,
          congratulationTitle, continueButton, preEvaluationDescription, preEvaluationIv,
          preEvaluationTitle, searchView, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
