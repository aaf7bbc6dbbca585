/*
 * Binds the simple_list_item layout: a LinearLayout root holding a ComplexView card, an inner
 * LinearLayout, an icon and a title. inflate always inflates unattached, attaches only when asked,
 * and then calls bind. bind finds the four views by id in order and throws a NullPointerException
 * naming the first id that is absent. This means a successful bind always yields four non-null
 * views.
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

public final class SimpleListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the library ComplexView, not a CardView, even though its id is card_view.
   */
  @NonNull
  public final ComplexView cardView;

  @NonNull
  public final LinearLayout hsContentLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleTv;

  private SimpleListItemBinding(@NonNull LinearLayout rootView, @NonNull ComplexView cardView,
      @NonNull LinearLayout hsContentLayout, @NonNull ImageView iconView,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.hsContentLayout = hsContentLayout;
    this.iconView = iconView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The explicit addView below handles attaching when
    // requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListItemBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so that the error can name it after a break.
    int id;
    // Any failed lookup breaks out of this block to the error below, skipping the return.
    missingId: {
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

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the root of simple_list_item to be a LinearLayout.
      return new SimpleListItemBinding((LinearLayout) rootView, cardView, hsContentLayout,
          iconView, titleTv);
    }
    // For example, a missing title_tv leaves id as R.id.title_tv, and that id's resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
