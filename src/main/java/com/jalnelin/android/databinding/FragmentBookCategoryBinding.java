/*
 * Declares the binding type for fragment_book_category. It exposes seven views (the back button,
 * book list, container, empty-state text, progress bar, title and top bar) plus a bindable
 * BookCategoryViewModel. The static `inflate` and `bind` overloads all reach ViewDataBinding with
 * this layout id, defaulting the component through `DataBindingUtil.getDefaultComponent()` and the
 * parent to null where the caller omits them. The subclass's `setViewModel` writes the model and
 * `getViewModel` returns it.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.book_category.view_model.BookCategoryViewModel;

public abstract class FragmentBookCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView booksListView;

  @NonNull
  public final RelativeLayout fragmentBookCategoryContainer;

  @NonNull
  public final TextView noBooksFoundTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topBar;

  @Bindable
  protected BookCategoryViewModel mViewModel;

  /**
   * The views arrive already extracted and cast by the subclass, in this parameter order, and are
   * stored unchanged in final fields.
   */
  protected FragmentBookCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, RecyclerView booksListView, RelativeLayout fragmentBookCategoryContainer,
      TextView noBooksFoundTv, ProgressBar progressBar, TextView title, RelativeLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.booksListView = booksListView;
    this.fragmentBookCategoryContainer = fragmentBookCategoryContainer;
    this.noBooksFoundTv = noBooksFoundTv;
    this.progressBar = progressBar;
    this.title = title;
    this.topBar = topBar;
  }

  /**
   * Left abstract so the concrete binding controls how a new model is stored.
   */
  public abstract void setViewModel(@Nullable BookCategoryViewModel viewModel);

  @Nullable
  public BookCategoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBookCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_book_category and returns the binding registered for that layout, typed by
    // the explicit type argument.
    return ViewDataBinding.<FragmentBookCategoryBinding>inflateInternal(inflater, R.layout.fragment_book_category, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBookCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so the root has no parent layout params.
    return ViewDataBinding.<FragmentBookCategoryBinding>inflateInternal(inflater, R.layout.fragment_book_category, null, false, component);
  }

  public static FragmentBookCategoryBinding bind(@NonNull View view) {
    // Binds an existing root with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when `view` is the root inflated from fragment_book_category.
    return (FragmentBookCategoryBinding)bind(component, view, R.layout.fragment_book_category);
  }
}
