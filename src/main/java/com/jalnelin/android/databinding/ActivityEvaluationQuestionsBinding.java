/*
 * Wraps a layout whose views are merged straight into a caller-supplied parent, exposing its one
 * required child, fragment_view, as a typed field. inflate adds the layout's views to the parent
 * and then runs bind on that same parent, so the parent itself becomes the binding's root.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

import java.util.Objects;

public final class ActivityEvaluationQuestionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout fragmentView;

  private ActivityEvaluationQuestionsBinding(@NonNull View rootView,
      @NonNull RelativeLayout fragmentView) {
    this.rootView = rootView;
    this.fragmentView = fragmentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluationQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because inflation attaches into it and it is then used as the root
    // passed to bind.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.activity_evaluation_questions, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityEvaluationQuestionsBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the labelled block so the error path can report which lookup failed,
    // by resource name, in a NullPointerException.
    missingId: {
      id = R.id.fragment_view;
      RelativeLayout fragmentView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentView == null) {
        break missingId;
      }

      return new ActivityEvaluationQuestionsBinding(rootView, fragmentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
