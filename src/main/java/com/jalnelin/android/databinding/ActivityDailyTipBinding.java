/*
 * Finds the three views of activity_daily_tip by id, without any layout tag or mapper, and keeps
 * them with the root. inflate creates the view tree and hands it to bind. bind either returns a
 * binding holding all three views or throws an exception naming the first one it could not find.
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

/**
 * View binding for R.layout.activity_daily_tip: the tip, the sentence naming its book and the
 * continue button.
 */
public final class ActivityDailyTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView dailyTipTv;

  @NonNull
  public final TextView sentenceTv;

  private ActivityDailyTipBinding(@NonNull LinearLayout rootView, @NonNull Button continueButton,
      @NonNull TextView dailyTipTv, @NonNull TextView sentenceTv) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.dailyTipTv = dailyTipTv;
    this.sentenceTv = sentenceTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from parent.
    // Attaching happens afterwards only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_daily_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyTipBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break leaves id naming the first missing
    // view. If daily_tip_tv is absent, continue_button was found and the message names
    // daily_tip_tv.
    missingId: {
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.daily_tip_tv;
      TextView dailyTipTv = ViewBindings.findChildViewById(rootView, id);
      if (dailyTipTv == null) {
        break missingId;
      }

      id = R.id.sentence_tv;
      TextView sentenceTv = ViewBindings.findChildViewById(rootView, id);
      if (sentenceTv == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new ActivityDailyTipBinding((LinearLayout) rootView, continueButton, dailyTipTv,
          sentenceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
