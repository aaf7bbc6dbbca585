/*
 * Gives typed access to the four child views of the ask_to_rate_app_dialog layout under a
 * LinearLayout root. The inflate overloads inflate that layout and pass its root to bind, which
 * finds each child by id and throws a NullPointerException naming the first one it cannot find, so
 * a returned instance never holds a null view.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class AskToRateAppDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView askToRateQuestionTv;

  @NonNull
  public final TextView askToRateTitleTv;

  @NonNull
  public final TextView negativeInfoTv;

  @NonNull
  public final Button positiveInfoButton;

  private AskToRateAppDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView askToRateQuestionTv, @NonNull TextView askToRateTitleTv,
      @NonNull TextView negativeInfoTv, @NonNull Button positiveInfoButton) {
    this.rootView = rootView;
    this.askToRateQuestionTv = askToRateQuestionTv;
    this.askToRateTitleTv = askToRateTitleTv;
    this.negativeInfoTv = negativeInfoTv;
    this.positiveInfoButton = positiveInfoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskToRateAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskToRateAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the layout's root rather than parent;
    // attaching happens below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ask_to_rate_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskToRateAppDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Lookups run question, title, negative text, then button, so if several are absent the
    // earliest in this order is the one named.
    missingId: {
      id = R.id.ask_to_rate_question_tv;
      TextView askToRateQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (askToRateQuestionTv == null) {
        break missingId;
      }

      id = R.id.ask_to_rate_title_tv;
      TextView askToRateTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (askToRateTitleTv == null) {
        break missingId;
      }

      id = R.id.negative_info_tv;
      TextView negativeInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (negativeInfoTv == null) {
        break missingId;
      }

      id = R.id.positive_info_button;
      Button positiveInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveInfoButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching the type getRoot returns;
      // any other root fails with ClassCastException.
      return new AskToRateAppDialogBinding((LinearLayout) rootView, askToRateQuestionTv,
          askToRateTitleTv, negativeInfoTv, positiveInfoButton);
    }
    // e.g. "com.jalnelin.android:id/negative_info_tv" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
