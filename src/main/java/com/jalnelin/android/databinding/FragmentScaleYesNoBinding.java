/*
 * Wraps the fragment_scale_yes_no layout, exposing its root RelativeLayout, two Buttons
 * continueButton and noButton, and a question title. Both inflate overloads route the inflated
 * view to bind. bind resolves the three ids in a fixed order and returns a binding only if all are
 * present; otherwise it throws, naming the first absent id.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentScaleYesNoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button noButton;

  @NonNull
  public final TextView questionTitle;

  private FragmentScaleYesNoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button continueButton, @NonNull Button noButton, @NonNull TextView questionTitle) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.noButton = noButton;
    this.questionTitle = questionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScaleYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScaleYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so the return value is the layout root; the explicit addView below then
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scale_yes_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScaleYesNoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order continue, no, title decides the reported id; with no_button and question_title
      // both gone, the message names no_button.
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.no_button;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.question_title;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new FragmentScaleYesNoBinding((RelativeLayout) rootView, continueButton, noButton,
          questionTitle);
    }
    // With only continue_button absent, id is R.id.continue_button and the message ends with
    // id/continue_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
