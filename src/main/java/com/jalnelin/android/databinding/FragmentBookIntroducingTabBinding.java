/*
 * Wraps the introducing-tab layout, a RelativeLayout root holding one HtmlTextView, and checks
 * during binding that the text view is present.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class FragmentBookIntroducingTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HtmlTextView bdBookDescription;

  private FragmentBookIntroducingTabBinding(@NonNull RelativeLayout rootView,
      @NonNull HtmlTextView bdBookDescription) {
    this.rootView = rootView;
    this.bdBookDescription = bdBookDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookIntroducingTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookIntroducingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only lends layout parameters; the view is
    // then added by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_book_introducing_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookIntroducingTabBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block through break skips the constructor and falls through to the
    // exception below, which names the missing view by its resource name.
    missingId: {
      id = R.id.bdBookDescription;
      HtmlTextView bdBookDescription = ViewBindings.findChildViewById(rootView, id);
      if (bdBookDescription == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentBookIntroducingTabBinding((RelativeLayout) rootView, bdBookDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
