/*
 * Wraps the fragment_scale_faces layout, exposing its root RelativeLayout, five image buttons and
 * a question title as final fields. Both inflate overloads pass the inflated view to bind. bind
 * looks up each of the six ids below the root and builds an instance only when all six are found.
 * Otherwise it throws, so a returned binding never holds a null field.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentScaleFacesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton face0;

  @NonNull
  public final AppCompatImageButton face1;

  @NonNull
  public final AppCompatImageButton face2;

  @NonNull
  public final AppCompatImageButton face3;

  @NonNull
  public final AppCompatImageButton face4;

  @NonNull
  public final TextView questionTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these views
   * is null.
   */
  private FragmentScaleFacesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton face0, @NonNull AppCompatImageButton face1,
      @NonNull AppCompatImageButton face2, @NonNull AppCompatImageButton face3,
      @NonNull AppCompatImageButton face4, @NonNull TextView questionTitle) {
    this.rootView = rootView;
    this.face0 = face0;
    this.face1 = face1;
    this.face2 = face2;
    this.face3 = face3;
    this.face4 = face4;
    this.questionTitle = questionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScaleFacesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the layout's root is inflated standalone and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScaleFacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so that inflate returns the layout root rather
    // than the parent; the parent is still passed so the root's layout params are built for it. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scale_faces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScaleFacesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in this order, so when several ids are absent the error names the earliest,
      // e.g. face_0 before question_title.
      id = R.id.face_0;
      AppCompatImageButton face0 = ViewBindings.findChildViewById(rootView, id);
      if (face0 == null) {
        break missingId;
      }

      id = R.id.face_1;
      AppCompatImageButton face1 = ViewBindings.findChildViewById(rootView, id);
      if (face1 == null) {
        break missingId;
      }

      id = R.id.face_2;
      AppCompatImageButton face2 = ViewBindings.findChildViewById(rootView, id);
      if (face2 == null) {
        break missingId;
      }

      id = R.id.face_3;
      AppCompatImageButton face3 = ViewBindings.findChildViewById(rootView, id);
      if (face3 == null) {
        break missingId;
      }

      id = R.id.face_4;
      AppCompatImageButton face4 = ViewBindings.findChildViewById(rootView, id);
      if (face4 == null) {
        break missingId;
      }

      id = R.id.question_title;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new FragmentScaleFacesBinding((RelativeLayout) rootView, face0, face1, face2, face3,
          face4, questionTitle);
    }
    // id still holds the lookup that failed, so with only face_3 absent the message ends with
    // id/face_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
