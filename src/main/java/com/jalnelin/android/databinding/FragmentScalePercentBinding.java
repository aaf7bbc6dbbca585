/*
 * Wraps the fragment_scale_percent layout, holding its root RelativeLayout, a question title and a
 * SeekBar. The inflate overloads hand the inflated root to bind. bind returns an instance only
 * when both views are found, and otherwise throws naming the missing id.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentScalePercentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final SeekBar seekBar;

  private FragmentScalePercentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView questionTitle, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.questionTitle = questionTitle;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScalePercentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScalePercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, because attaching happens separately below;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scale_percent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScalePercentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The title is checked before the seek bar, so if both are absent the message names
      // question_title.
      id = R.id.question_title;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a RelativeLayout.
      return new FragmentScalePercentBinding((RelativeLayout) rootView, questionTitle, seekBar);
    }
    // getResourceName turns the int id into a readable name, such as one ending in id/seek_bar. A
    // missing view therefore surfaces as a NullPointerException here rather than as a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
