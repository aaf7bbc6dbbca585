/*
 * Finds the views of the fragment_explore layout by id and keeps them with its RelativeLayout
 * root, without the data binding runtime. inflate builds the view tree and passes it to bind,
 * which looks up each child id once, in order. An instance exists only through bind, so each field
 * is non-null, and a missing id makes bind throw instead of returning.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentExploreBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as fragmentExploreContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView categoriesContainer;

  @NonNull
  public final LinearLayout ebpHeader;

  @NonNull
  public final RelativeLayout fragmentExploreContainer;

  /**
   * Typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View hsTabBarIndicator;

  @NonNull
  public final LinearLayout hsTopTabBar;

  @NonNull
  public final ImageView searchImageView;

  @NonNull
  public final TextView userNameTv;

  private FragmentExploreBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView categoriesContainer, @NonNull LinearLayout ebpHeader,
      @NonNull RelativeLayout fragmentExploreContainer, @NonNull View hsTabBarIndicator,
      @NonNull LinearLayout hsTopTabBar, @NonNull ImageView searchImageView,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.categoriesContainer = categoriesContainer;
    this.ebpHeader = ebpHeader;
    this.fragmentExploreContainer = fragmentExploreContainer;
    this.hsTabBarIndicator = hsTabBarIndicator;
    this.hsTopTabBar = hsTopTabBar;
    this.searchImageView = searchImageView;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout_ attributes resolve, and
    // the attaching is then done by hand. attachToParent true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.categories_container;
      NestedScrollView categoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContainer == null) {
        break missingId;
      }

      id = R.id.ebpHeader;
      LinearLayout ebpHeader = ViewBindings.findChildViewById(rootView, id);
      if (ebpHeader == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than looked up and needs no
      // missing-id check. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout fragmentExploreContainer = (RelativeLayout) rootView;

      id = R.id.hsTabBarIndicator;
      View hsTabBarIndicator = ViewBindings.findChildViewById(rootView, id);
      if (hsTabBarIndicator == null) {
        break missingId;
      }

      id = R.id.hsTopTabBar;
      LinearLayout hsTopTabBar = ViewBindings.findChildViewById(rootView, id);
      if (hsTopTabBar == null) {
        break missingId;
      }

      id = R.id.search_image_view;
      ImageView searchImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchImageView == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      return new FragmentExploreBinding((RelativeLayout) rootView, categoriesContainer, ebpHeader,
          fragmentExploreContainer, hsTabBarIndicator, hsTopTabBar, searchImageView, userNameTv);
    }
    // Example: with search_image_view absent, id holds R.id.search_image_view when the block
    // breaks, so the message ends in package:id/search_image_view. userNameTv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
