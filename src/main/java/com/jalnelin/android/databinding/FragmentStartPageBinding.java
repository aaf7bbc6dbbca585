/*
 * Holds typed references to the start page layout's views: a continue button, a logo image and two
 * title text views. The inflate overloads build the layout and pass its root to bind, which checks
 * that each required child exists before constructing the private instance, so no field is null on
 * a returned object.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentStartPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final RelativeLayout startPageFragmentContainer;

  @NonNull
  public final TextView titlePart1Tv;

  @NonNull
  public final TextView titlePart2Tv;

  private FragmentStartPageBinding(@NonNull RelativeLayout rootView,
      @NonNull Button continueButton, @NonNull ImageView logoIv,
      @NonNull RelativeLayout startPageFragmentContainer, @NonNull TextView titlePart1Tv,
      @NonNull TextView titlePart2Tv) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.logoIv = logoIv;
    this.startPageFragmentContainer = startPageFragmentContainer;
    this.titlePart1Tv = titlePart1Tv;
    this.titlePart2Tv = titlePart2Tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root itself; the manual addView
    // then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_start_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      // The container field reuses the root instead of searching for it, so it and getRoot()
      // return the same view; a root that is not a RelativeLayout fails at this cast.
      RelativeLayout startPageFragmentContainer = (RelativeLayout) rootView;

      id = R.id.title_part_1_tv;
      TextView titlePart1Tv = ViewBindings.findChildViewById(rootView, id);
      if (titlePart1Tv == null) {
        break missingId;
      }

      id = R.id.title_part_2_tv;
      TextView titlePart2Tv = ViewBindings.findChildViewById(rootView, id);
      if (titlePart2Tv == null) {
        break missingId;
      }

      return new FragmentStartPageBinding((RelativeLayout) rootView, continueButton, logoIv,
          startPageFragmentContainer, titlePart1Tv, titlePart2Tv);
    }
    // Because id is reassigned before each lookup, it names the first absent view; for instance, a
    // missing logo_iv reports R.id.logo_iv, and the title lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
