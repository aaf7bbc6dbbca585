/*
 * Wraps the fragment_scale_write layout, exposing its root RelativeLayout, an EditText answerEt
 * and a question title. Inflation always ends in bind, which finds both views by id below the root
 * and throws if either is missing. A returned binding therefore has no null field.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentScaleWriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText answerEt;

  @NonNull
  public final TextView questionTitle;

  private FragmentScaleWriteBinding(@NonNull RelativeLayout rootView, @NonNull EditText answerEt,
      @NonNull TextView questionTitle) {
    this.rootView = rootView;
    this.answerEt = answerEt;
    this.questionTitle = questionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScaleWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScaleWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built for it, while inflate still returns
    // the layout root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scale_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScaleWriteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // answer_et is looked up first, so if both views are absent the error names answer_et.
      id = R.id.answer_et;
      EditText answerEt = ViewBindings.findChildViewById(rootView, id);
      if (answerEt == null) {
        break missingId;
      }

      id = R.id.question_title;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a RelativeLayout.
      return new FragmentScaleWriteBinding((RelativeLayout) rootView, answerEt, questionTitle);
    }
    // Turns the failing int id into its resource name for the exception text, such as one ending
    // in id/question_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
