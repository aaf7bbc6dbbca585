/*
 * Gives typed access to the three views of the fragment_categories_selection layout through the
 * data binding base class. Every static factory ends in one of two library calls. inflateInternal
 * inflates the layout and returns its binding, and the base bind wraps a view already inflated
 * from that layout. The overloads without a component parameter pass DataBindingUtil's default
 * component.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelin.android.R;

public abstract class FragmentCategoriesSelectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView categoriesRv;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView title;

  /**
   * Protected, so only a subclass builds it. The views arrive already found, and the base class
   * keeps the root and the count of observed fields.
   */
  protected FragmentCategoriesSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView categoriesRv, TextView secondTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoriesRv = categoriesRv;
    this.secondTitle = secondTitle;
    this.title = title;
  }

  @NonNull
  public static FragmentCategoriesSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCategoriesSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCategoriesSelectionBinding>inflateInternal(inflater, R.layout.fragment_categories_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCategoriesSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCategoriesSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the root's layout_ attributes are not applied
    // against any container.
    return ViewDataBinding.<FragmentCategoriesSelectionBinding>inflateInternal(inflater, R.layout.fragment_categories_selection, null, false, component);
  }

  public static FragmentCategoriesSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategoriesSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of fragment_categories_selection, since the binding
    // returned is the one made for that layout id.
    return (FragmentCategoriesSelectionBinding)bind(component, view, R.layout.fragment_categories_selection);
  }
}
