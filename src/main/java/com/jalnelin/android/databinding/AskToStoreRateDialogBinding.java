/*
 * Binds the store-rating dialog layout, a LinearLayout root holding an accept button, a skip text
 * view and five star image views, to final typed fields. Callers either use one of the inflate
 * overloads or hand an already inflated view to bind; both paths end in bind. bind looks up every
 * child by id in a fixed order and builds the binding only when all seven are found. The first id
 * with no matching child stops the lookups and is reported by resource name in a
 * NullPointerException.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class AskToStoreRateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptStoreRateButton;

  @NonNull
  public final ImageView fifthStarImageview;

  @NonNull
  public final ImageView firstStarImageview;

  @NonNull
  public final ImageView fourthStarImageview;

  @NonNull
  public final ImageView secondStarImageview;

  @NonNull
  public final TextView skipDialogTv;

  @NonNull
  public final ImageView thirdStarImageview;

  private AskToStoreRateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button acceptStoreRateButton, @NonNull ImageView fifthStarImageview,
      @NonNull ImageView firstStarImageview, @NonNull ImageView fourthStarImageview,
      @NonNull ImageView secondStarImageview, @NonNull TextView skipDialogTv,
      @NonNull ImageView thirdStarImageview) {
    this.rootView = rootView;
    this.acceptStoreRateButton = acceptStoreRateButton;
    this.fifthStarImageview = fifthStarImageview;
    this.firstStarImageview = firstStarImageview;
    this.fourthStarImageview = fourthStarImageview;
    this.secondStarImageview = secondStarImageview;
    this.skipDialogTv = skipDialogTv;
    this.thirdStarImageview = thirdStarImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskToStoreRateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container supplies layout params to the inflated view and it is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskToStoreRateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, while
    // attaching is left to the explicit addView below so bind receives the inflated view rather
    // than the parent; if attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.ask_to_store_rate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskToStoreRateDialogBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor with id still holding the id that
    // failed; e.g. if first_star_imageview is absent, the lookups for accept_store_rate_button and
    // fifth_star_imageview succeed, id is left at first_star_imageview, and the message ends with
    // its name in getResourceName's package:id/entry form.
    missingId: {
      id = R.id.accept_store_rate_button;
      Button acceptStoreRateButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptStoreRateButton == null) {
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

      id = R.id.skip_dialog_tv;
      TextView skipDialogTv = ViewBindings.findChildViewById(rootView, id);
      if (skipDialogTv == null) {
        break missingId;
      }

      id = R.id.third_star_imageview;
      ImageView thirdStarImageview = ViewBindings.findChildViewById(rootView, id);
      if (thirdStarImageview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new AskToStoreRateDialogBinding((LinearLayout) rootView, acceptStoreRateButton,
          fifthStarImageview, firstStarImageview, fourthStarImageview, secondStarImageview,
          skipDialogTv, thirdStarImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
