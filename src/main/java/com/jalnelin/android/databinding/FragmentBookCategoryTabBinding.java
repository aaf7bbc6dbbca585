/*
 * Declares the binding type for fragment_book_category_tab, which exposes one RecyclerView and a
 * bindable BookCategoryTabViewModel. The `inflate` and `bind` overloads all end in ViewDataBinding
 * calls keyed by this layout id. The overloads that omit arguments use
 * `DataBindingUtil.getDefaultComponent()` and a null, unattached parent. The root is not a public
 * field here.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.book_category_tabs.view_model.BookCategoryTabViewModel;

public abstract class FragmentBookCategoryTabBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView booksRv;

  @Bindable
  protected BookCategoryTabViewModel mViewModel;

  /**
   * Stores the list the subclass extracted from slot 1 of its bindings array.
   */
  protected FragmentBookCategoryTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView booksRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booksRv = booksRv;
  }

  /**
   * Implemented by the concrete binding, which is the only writer of `mViewModel` shown here.
   */
  public abstract void setViewModel(@Nullable BookCategoryTabViewModel viewModel);

  @Nullable
  public BookCategoryTabViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBookCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, keeping the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding registered for fragment_book_category_tab, typed by the explicit type
    // argument.
    return ViewDataBinding.<FragmentBookCategoryTabBinding>inflateInternal(inflater, R.layout.fragment_book_category_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBookCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so nothing is attached.
    return ViewDataBinding.<FragmentBookCategoryTabBinding>inflateInternal(inflater, R.layout.fragment_book_category_tab, null, false, component);
  }

  public static FragmentBookCategoryTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookCategoryTabBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when `view` is the root of a fragment_book_category_tab tree.
    return (FragmentBookCategoryTabBinding)bind(component, view, R.layout.fragment_book_category_tab);
  }
}
