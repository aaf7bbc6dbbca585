/*
 * Binds the onboarding info layout, whose root is a RelativeLayout, to an image view and two text
 * views. inflate loads fragment_onboarding_info and passes the root to bind, which looks up each
 * child by id. bind then either builds the binding or throws a NullPointerException naming the
 * first missing id.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentOnboardingInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView screenIv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private FragmentOnboardingInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView screenIv, @NonNull TextView subTitleTv, @NonNull TextView title) {
    this.rootView = rootView;
    this.screenIv = screenIv;
    this.subTitleTv = subTitleTv;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root itself; adding it to the parent
    // is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks screen_iv, sub_title_tv and title in that order. If sub_title_tv is the first one
   * absent, id still holds its value at the break and the exception names it.
   */
  @NonNull
  public static FragmentOnboardingInfoBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.screen_iv;
      ImageView screenIv = ViewBindings.findChildViewById(rootView, id);
      if (screenIv == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout and happens only after all three lookups
      // succeed.
      return new FragmentOnboardingInfoBinding((RelativeLayout) rootView, screenIv, subTitleTv,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
