/*
 * Binds the trend_cell layout: a LinearLayout root with an indicator view and a text view. inflate
 * loads the layout unattached, attaches it to the parent only when asked, and then calls bind.
 * bind finds hsTabBarIndicator and then trend, and throws a NullPointerException with the resource
 * name of the first id that is absent. This means both fields are non-null in any instance.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class TrendCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found as a plain View, so any view type under the id hsTabBarIndicator is accepted.
   */
  @NonNull
  public final View hsTabBarIndicator;

  @NonNull
  public final TextView trend;

  private TrendCellBinding(@NonNull LinearLayout rootView, @NonNull View hsTabBarIndicator,
      @NonNull TextView trend) {
    this.rootView = rootView;
    this.hsTabBarIndicator = hsTabBarIndicator;
    this.trend = trend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; a true attachToParent needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.trend_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendCellBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so that the error names the missing view.
    int id;
    // A failed lookup breaks out of this block past the return.
    missingId: {
      id = R.id.hsTabBarIndicator;
      View hsTabBarIndicator = ViewBindings.findChildViewById(rootView, id);
      if (hsTabBarIndicator == null) {
        break missingId;
      }

      id = R.id.trend;
      TextView trend = ViewBindings.findChildViewById(rootView, id);
      if (trend == null) {
        break missingId;
      }

      // The cast requires trend_cell's root to be a LinearLayout.
      return new TrendCellBinding((LinearLayout) rootView, hsTabBarIndicator, trend);
    }
    // If, for example, trend is absent, id still holds R.id.trend and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
