/*
 * Declares the data-binding type for fragment_ab_test_list, exposing the list, the back button and
 * the top bar as final fields. Every `inflate` and `bind` overload ends in a ViewDataBinding call
 * with this layout id, which builds the concrete binding registered for the layout. The overloads
 * without a component argument supply `DataBindingUtil.getDefaultComponent()`. No layout variable
 * is declared here, only the three views.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelin.android.R;

public abstract class FragmentAbTestListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView abTestsRv;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Passes the component, root and count of observed local fields up to ViewDataBinding, then
   * stores the views the subclass found. The fields are final, so they stay fixed for the life of
   * the binding.
   */
  protected FragmentAbTestListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView abTestsRv, ImageView backButton, RelativeLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abTestsRv = abTestsRv;
    this.backButton = backButton;
    this.topBar = topBar;
  }

  @NonNull
  public static FragmentAbTestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAbTestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type. The actual object comes from whatever binding class
    // is registered for `R.layout.fragment_ab_test_list`.
    return ViewDataBinding.<FragmentAbTestListBinding>inflateInternal(inflater, R.layout.fragment_ab_test_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAbTestListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the component overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAbTestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and no attachment.
    return ViewDataBinding.<FragmentAbTestListBinding>inflateInternal(inflater, R.layout.fragment_ab_test_list, null, false, component);
  }

  public static FragmentAbTestListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAbTestListBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's `bind` resolves the binding from the layout id. The cast holds only if
    // `view` is the root of a tree inflated from fragment_ab_test_list.
    return (FragmentAbTestListBinding)bind(component, view, R.layout.fragment_ab_test_list);
  }
}
