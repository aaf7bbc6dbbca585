/*
 * Binds the evaluation result page layout, a RelativeLayout root with a top bar, a close icon, a
 * continue button and five star image views, to final typed fields. Both inflate overloads inflate
 * without attaching, add the view to the parent themselves when asked, and hand the new view to
 * bind. bind looks up the eight children in a fixed order and constructs the binding only when
 * every lookup succeeds. Otherwise it throws a NullPointerException naming the first id it could
 * not find.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentEvaluationResultPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBottomViewIv;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView fifthStarImageview;

  @NonNull
  public final ImageView firstStarImageview;

  @NonNull
  public final ImageView fourthStarImageview;

  @NonNull
  public final ImageView secondStarImageview;

  @NonNull
  public final ImageView thirdStarImageview;

  @NonNull
  public final RelativeLayout topBar;

  private FragmentEvaluationResultPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeBottomViewIv, @NonNull Button continueButton,
      @NonNull ImageView fifthStarImageview, @NonNull ImageView firstStarImageview,
      @NonNull ImageView fourthStarImageview, @NonNull ImageView secondStarImageview,
      @NonNull ImageView thirdStarImageview, @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.closeBottomViewIv = closeBottomViewIv;
    this.continueButton = continueButton;
    this.fifthStarImageview = fifthStarImageview;
    this.firstStarImageview = firstStarImageview;
    this.fourthStarImageview = fourthStarImageview;
    this.secondStarImageview = secondStarImageview;
    this.thirdStarImageview = thirdStarImageview;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvaluationResultPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvaluationResultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only as a source of layout params, so the root given to bind
    // is the page view itself; the explicit addView then attaches it, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_evaluation_result_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvaluationResultPageBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup returns null, the break skips the constructor with id still set to that
    // lookup; e.g. a layout missing topBar passes the first seven lookups, leaves id at
    // R.id.topBar, and the message reads "Missing required view with ID: " followed by the
    // package:id/topBar name from getResourceName.
    missingId: {
      id = R.id.close_bottom_view_iv;
      ImageView closeBottomViewIv = ViewBindings.findChildViewById(rootView, id);
      if (closeBottomViewIv == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.fifth_star_imageview;
      ImageView fifthStarImageview = ViewBindings.findChildViewById(rootView, id);
      if (fifthStarImageview == null) {
        break missingId;
      }

      id = R.id.first_star_imageview;
      ImageView firstStarImageview = ViewBindings.findChildViewById(rootView, id);
      if (firstStarImageview == null) {
        break missingId;
      }

      id = R.id.fourth_star_imageview;
      ImageView fourthStarImageview = ViewBindings.findChildViewById(rootView, id);
      if (fourthStarImageview == null) {
        break missingId;
      }

      id = R.id.second_star_imageview;
      ImageView secondStarImageview = ViewBindings.findChildViewById(rootView, id);
      if (secondStarImageview == null) {
        break missingId;
      }

      id = R.id.third_star_imageview;
      ImageView thirdStarImageview = ViewBindings.findChildViewById(rootView, id);
      if (thirdStarImageview == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise it throws a
      // ClassCastException.
      return new FragmentEvaluationResultPageBinding((RelativeLayout) rootView, closeBottomViewIv,
          continueButton, fifthStarImageview, firstStarImageview, fourthStarImageview,
          secondStarImageview, thirdStarImageview, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
