/*
 * Holds direct references to the twelve views of the book collection layout, plus a bindable slot
 * for its view model. Static factories build a concrete binding either by inflating that layout or
 * by attaching to a view already inflated from it. Each factory overload ends in a ViewDataBinding
 * helper given R.layout.fragment_book_collection, and overloads without a component use the
 * default one. A subclass fills the view fields once, through the protected constructor, and
 * implements setViewModel, and callers read the model back through getViewModel.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.book_collection.view_model.BookCollectionViewModel;

public abstract class FragmentBookCollectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView booksListView;

  @NonNull
  public final TextView collectionDescriptionTv;

  @NonNull
  public final CardView collectionImageCardview;

  @NonNull
  public final ImageView collectionIv;

  @NonNull
  public final RelativeLayout collectionPanel;

  @NonNull
  public final TextView collectionTitleTv;

  @NonNull
  public final RelativeLayout fragmentBookCollectionContainer;

  @NonNull
  public final TextView noBooksFoundTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Backing field for the bindable view model; it stays null until setViewModel stores a value,
   * and the subclass writes it directly.
   */
  @Bindable
  protected BookCollectionViewModel mViewModel;

  /**
   * Each view argument is stored exactly once in a final field. _localFieldCount is passed up so
   * the base class can size its tracking of observed fields; the subclass shown passes 0.
   */
  protected FragmentBookCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, RecyclerView booksListView, TextView collectionDescriptionTv,
      CardView collectionImageCardview, ImageView collectionIv, RelativeLayout collectionPanel,
      TextView collectionTitleTv, RelativeLayout fragmentBookCollectionContainer,
      TextView noBooksFoundTv, ProgressBar progressBar, TextView title, RelativeLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.booksListView = booksListView;
    this.collectionDescriptionTv = collectionDescriptionTv;
    this.collectionImageCardview = collectionImageCardview;
    this.collectionIv = collectionIv;
    this.collectionPanel = collectionPanel;
    this.collectionTitleTv = collectionTitleTv;
    this.fragmentBookCollectionContainer = fragmentBookCollectionContainer;
    this.noBooksFoundTv = noBooksFoundTv;
    this.progressBar = progressBar;
    this.title = title;
    this.topBar = topBar;
  }

  /**
   * The subclass stores the value into mViewModel, so getViewModel returns whatever was passed
   * last, including null.
   */
  public abstract void setViewModel(@Nullable BookCollectionViewModel viewModel);

  @Nullable
  public BookCollectionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; when root is given it also
   * supplies the layout parameters for the inflated view.
   */
  @NonNull
  public static FragmentBookCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets a caller pass its own binding component; the three-argument form
   * above passes the default one here.
   */
  @NonNull
  @Deprecated
  public static FragmentBookCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBookCollectionBinding>inflateInternal(inflater, R.layout.fragment_book_collection, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view has no parent layout parameters
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentBookCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBookCollectionBinding>inflateInternal(inflater, R.layout.fragment_book_collection, null, false, component);
  }

  /**
   * For a view inflated elsewhere, for example by a fragment; the view must come from the
   * fragment_book_collection layout for the returned binding's fields to fit.
   */
  @NonNull
  public static FragmentBookCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBookCollectionBinding)bind(component, view, R.layout.fragment_book_collection);
  }
}
