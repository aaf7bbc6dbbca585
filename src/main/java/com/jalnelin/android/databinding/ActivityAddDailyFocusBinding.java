/*
 * View binding for the activity_add_daily_focus layout, which has no child lookups. Its
 * LinearLayout root is exposed both through getRoot and as addDailyFocusContainer, so binding
 * needs only a null check and a cast.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnelin.android.R;

public final class ActivityAddDailyFocusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addDailyFocusContainer;

  private ActivityAddDailyFocusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addDailyFocusContainer) {
    this.rootView = rootView;
    this.addDailyFocusContainer = addDailyFocusContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDailyFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDailyFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_daily_focus, parent, false);
    if (attachToParent) {
      // Attaching is manual; a null parent with attachToParent true throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDailyFocusBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and produce a binding whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout addDailyFocusContainer = (LinearLayout) rootView;

    return new ActivityAddDailyFocusBinding((LinearLayout) rootView, addDailyFocusContainer);
  }
}
