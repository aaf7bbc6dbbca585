/*
 * Wraps the question-to-user screen layout, whose root RelativeLayout is also exposed as
 * activityQuestionToUserLayout, so bind needs no child lookups. inflate builds the layout and
 * passes the root to bind, which only checks it for null and casts it.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnelin.android.R;

public final class ActivityQuestionToUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind assigns both from the one cast root.
   */
  @NonNull
  public final RelativeLayout activityQuestionToUserLayout;

  private ActivityQuestionToUserBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityQuestionToUserLayout) {
    this.rootView = rootView;
    this.activityQuestionToUserLayout = activityQuestionToUserLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionToUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionToUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation, so parent must be non-null when it is
    // true.
    View root = inflater.inflate(R.layout.activity_question_to_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionToUserBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check throws with the parameter
    // name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other view type.
    RelativeLayout activityQuestionToUserLayout = (RelativeLayout) rootView;

    return new ActivityQuestionToUserBinding((RelativeLayout) rootView, activityQuestionToUserLayout);
  }
}
