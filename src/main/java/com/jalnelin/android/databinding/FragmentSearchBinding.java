/*
 * Declares typed references to the twelve views of the search fragment layout and its bindable
 * view model, with static inflate and bind entry points. Those entry points go through
 * ViewDataBinding with DataBindingUtil's default component and return the concrete subclass. That
 * subclass's constructor fills the final fields once, and its setViewModel stores mViewModel.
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

import com.jalnelin.android.R;

/**
 * Binding for R.layout.fragment_search: search field, trends, results and the empty and error states.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout bookNotFoundLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView booksRv;

  @NonNull
  public final android.widget.EditText booksSearchView;

  @NonNull
  public final android.widget.Button contactUsButton;

  @NonNull
  public final android.widget.LinearLayout errorLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fragmentSearchContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView futureBooksRv;

  @NonNull
  public final android.widget.LinearLayout futureBooksTitleLayout;

  @NonNull
  public final android.widget.ProgressBar loadingBar;

  @NonNull
  public final android.widget.TextView trendsHeader;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView trendsRv;

  @NonNull
  public final android.widget.Button tryAgainButton;

  /**
   * Null until setViewModel runs; getViewModel returns the last value stored.
   */
  @Bindable
  protected com.jalnelin.android.functionalities.search.view_model.SearchViewModel mViewModel;

  /**
   * Twelve views come in this fixed order, with the root, fragmentSearchContainer, sixth, so a
   * subclass must pass its slots in exactly this sequence.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout bookNotFoundLayout,
      androidx.recyclerview.widget.RecyclerView booksRv,
      android.widget.EditText booksSearchView,
      android.widget.Button contactUsButton,
      android.widget.LinearLayout errorLayout,
      androidx.constraintlayout.widget.ConstraintLayout fragmentSearchContainer,
      androidx.recyclerview.widget.RecyclerView futureBooksRv,
      android.widget.LinearLayout futureBooksTitleLayout,
      android.widget.ProgressBar loadingBar,
      android.widget.TextView trendsHeader,
      androidx.recyclerview.widget.RecyclerView trendsRv,
      android.widget.Button tryAgainButton) {
    // _localFieldCount is the number of observable fields the base tracks; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bookNotFoundLayout = bookNotFoundLayout;
    this.booksRv = booksRv;
    this.booksSearchView = booksSearchView;
    this.contactUsButton = contactUsButton;
    this.errorLayout = errorLayout;
    this.fragmentSearchContainer = fragmentSearchContainer;
    this.futureBooksRv = futureBooksRv;
    this.futureBooksTitleLayout = futureBooksTitleLayout;
    this.loadingBar = loadingBar;
    this.trendsHeader = trendsHeader;
    this.trendsRv = trendsRv;
    this.tryAgainButton = tryAgainButton;
  }

  public abstract void setViewModel(@Nullable com.jalnelin.android.functionalities.search.view_model.SearchViewModel viewModel);

  @Nullable
  public com.jalnelin.android.functionalities.search.view_model.SearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // As with LayoutInflater, a non-null root with attachToRoot false only lends layout
    // parameters; with true, the view is also added to it.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout parameters have no container to be resolved
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View view) {
    // Expects the root view of an inflated fragment_search layout; the cast assumes the binding
    // returned for it is of this type.
    return (FragmentSearchBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_search);
  }
}
