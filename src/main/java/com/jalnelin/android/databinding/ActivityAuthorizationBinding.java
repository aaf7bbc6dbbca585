/*
 * View binding for the activity_authorization layout, which has no child lookups. The
 * RelativeLayout root is exposed both through getRoot and as lpFragmentContainer, so bind is just
 * a null check and a cast.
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

public final class ActivityAuthorizationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lpFragmentContainer;

  private ActivityAuthorizationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout lpFragmentContainer) {
    this.rootView = rootView;
    this.lpFragmentContainer = lpFragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attaching and no parent layout params on the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind; attaching is manual and throws
    // if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorizationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout lpFragmentContainer = (RelativeLayout) rootView;

    return new ActivityAuthorizationBinding((RelativeLayout) rootView, lpFragmentContainer);
  }
}
