/*
 * Binds the question layout, a RelativeLayout root with a title and two answer rows, to final
 * typed fields. Each answer row is an included layout wrapped in its own SimpleListItemBinding.
 * bind finds each row's container by id and binds it through SimpleListItemBinding.bind before
 * moving on. A missing container or title stops the lookups and is reported by id in a
 * NullPointerException.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentQuestionToUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleListItemBinding firstAnswerLayout;

  @NonNull
  public final SimpleListItemBinding secondAnswerLayout;

  @NonNull
  public final TextView title;

  private FragmentQuestionToUserBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleListItemBinding firstAnswerLayout,
      @NonNull SimpleListItemBinding secondAnswerLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.firstAnswerLayout = firstAnswerLayout;
    this.secondAnswerLayout = secondAnswerLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionToUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionToUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_question_to_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionToUserBinding bind(@NonNull View rootView) {
    int id;
    // E.g. if second_answer_layout is absent, the first row has already been bound when that
    // lookup fails, and the message names package:id/second_answer_layout.
    missingId: {
      id = R.id.first_answer_layout;
      // The row is fetched as a plain View since it is only passed on to
      // SimpleListItemBinding.bind.
      View firstAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstAnswerLayout == null) {
        break missingId;
      }
      // An exception thrown inside this nested bind is not caught here, so it leaves this method
      // unchanged instead of becoming this method's missing-id message.
      SimpleListItemBinding binding_firstAnswerLayout = SimpleListItemBinding.bind(firstAnswerLayout);

      id = R.id.second_answer_layout;
      View secondAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondAnswerLayout == null) {
        break missingId;
      }
      SimpleListItemBinding binding_secondAnswerLayout = SimpleListItemBinding.bind(secondAnswerLayout);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new FragmentQuestionToUserBinding((RelativeLayout) rootView, binding_firstAnswerLayout,
          binding_secondAnswerLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
