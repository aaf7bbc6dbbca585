/*
 * View binding for the activity_about layout, whose RelativeLayout root also serves as the
 * activityAboutContainer field. inflate builds the view tree and hands it to bind. bind looks up
 * the version text, the description text, the back button and the top bar views by id in a fixed
 * order. It throws with the resource name of the first id that is missing.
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

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityAboutContainer;

  @NonNull
  public final TextView apVersion;

  @NonNull
  public final TextView appDescriptionTv;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView topBarTitle;

  private ActivityAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityAboutContainer, @NonNull TextView apVersion,
      @NonNull TextView appDescriptionTv, @NonNull ImageView backButton,
      @NonNull RelativeLayout topBar, @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.activityAboutContainer = activityAboutContainer;
    this.apVersion = apVersion;
    this.appDescriptionTv = appDescriptionTv;
    this.backButton = backButton;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind casts;
    // attaching to parent happens separately.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup or null check; a root that is not
      // a RelativeLayout throws ClassCastException.
      RelativeLayout activityAboutContainer = (RelativeLayout) rootView;

      // Each lookup sets id first, so when it returns null the break leaves id naming that view
      // for the exception message.
      id = R.id.apVersion;
      TextView apVersion = ViewBindings.findChildViewById(rootView, id);
      if (apVersion == null) {
        break missingId;
      }

      id = R.id.app_description_tv;
      TextView appDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (appDescriptionTv == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBarTitle;
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      return new ActivityAboutBinding((RelativeLayout) rootView, activityAboutContainer, apVersion,
          appDescriptionTv, backButton, topBar, topBarTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
