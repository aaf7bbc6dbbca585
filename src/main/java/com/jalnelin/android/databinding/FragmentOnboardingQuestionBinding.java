/*
 * Binds the onboarding question layout: a title and two answer rows, each row wrapped in its own
 * SimpleListItemBinding. inflate loads fragment_onboarding_question and passes the root to bind.
 * bind finds each row container, binds it with SimpleListItemBinding.bind, and then finds the
 * title. It throws a NullPointerException naming the first id that is missing.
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

public final class FragmentOnboardingQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding for the first answer row, giving access to that row's own views rather than a plain
   * View.
   */
  @NonNull
  public final SimpleListItemBinding firstAnswerLayout;

  @NonNull
  public final SimpleListItemBinding secondAnswerLayout;

  @NonNull
  public final TextView title;

  private FragmentOnboardingQuestionBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentOnboardingQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; adding it to a parent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingQuestionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.first_answer_layout;
      View firstAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstAnswerLayout == null) {
        break missingId;
      }
      // The row is bound before the next lookup, so any failure inside SimpleListItemBinding.bind
      // surfaces here, before second_answer_layout is looked up.
      SimpleListItemBinding binding_firstAnswerLayout = SimpleListItemBinding.bind(firstAnswerLayout);

      id = R.id.second_answer_layout;
      View secondAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondAnswerLayout == null) {
        break missingId;
      }
      SimpleListItemBinding binding_secondAnswerLayout = SimpleListItemBinding.bind(secondAnswerLayout);

      // For example, if both rows are found but title is absent, id holds R.id.title at the break
      // and the message names that resource.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; the two row bindings are passed rather
      // than their container views.
      return new FragmentOnboardingQuestionBinding((RelativeLayout) rootView,
          binding_firstAnswerLayout, binding_secondAnswerLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
