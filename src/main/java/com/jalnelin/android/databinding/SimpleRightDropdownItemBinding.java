/*
 * Binds simple_right_dropdown_item, whose root view is itself the only view, a CheckedTextView. No
 * id lookup takes place: text1 and getRoot() return the same object. inflate loads the layout,
 * optionally attaches it, and then wraps the root.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnelin.android.R;

public final class SimpleRightDropdownItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * The same object as rootView, because the layout's root is the text view.
   */
  @NonNull
  public final CheckedTextView text1;

  private SimpleRightDropdownItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleRightDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleRightDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.simple_right_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleRightDropdownItemBinding bind(@NonNull View rootView) {
    // Checks explicitly for null so that a null view fails with the message "rootView" rather than
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is used directly as the text view; a root of any other type throws
    // ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SimpleRightDropdownItemBinding((CheckedTextView) rootView, text1);
  }
}
