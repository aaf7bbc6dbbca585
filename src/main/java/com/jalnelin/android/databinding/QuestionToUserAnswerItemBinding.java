/*
 * Binds the views of one answer row on the question-to-user screen, whose root is a ComplexView
 * holding an answer text, an icon, a content LinearLayout and a nested ComplexView with the
 * card_view ID. bind looks up those four children by ID in order and throws with the name of the
 * first one missing; inflate builds the row and delegates to bind.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blure.complexview.ComplexView;
import com.jalnelin.android.R;

public final class QuestionToUserAnswerItemBinding implements ViewBinding {
  @NonNull
  private final ComplexView rootView;

  @NonNull
  public final TextView answerTv;

  /**
   * Found by the card_view ID inside the root, so it is a separate lookup from rootView even
   * though both are ComplexView.
   */
  @NonNull
  public final ComplexView cardView;

  @NonNull
  public final LinearLayout hsContentLayout;

  @NonNull
  public final ImageView iconView;

  private QuestionToUserAnswerItemBinding(@NonNull ComplexView rootView, @NonNull TextView answerTv,
      @NonNull ComplexView cardView, @NonNull LinearLayout hsContentLayout,
      @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.answerTv = answerTv;
    this.cardView = cardView;
    this.hsContentLayout = hsContentLayout;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public ComplexView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionToUserAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionToUserAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.question_to_user_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionToUserAnswerItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id holding the ID that was not found.
    missingId: {
      id = R.id.answer_tv;
      TextView answerTv = ViewBindings.findChildViewById(rootView, id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.card_view;
      ComplexView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.hsContentLayout;
      LinearLayout hsContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (hsContentLayout == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ComplexView throws
      // ClassCastException here.
      return new QuestionToUserAnswerItemBinding((ComplexView) rootView, answerTv, cardView,
          hsContentLayout, iconView);
    }
    // Reports the first missing view by resource name rather than by its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
