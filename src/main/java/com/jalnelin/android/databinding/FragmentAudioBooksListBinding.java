/*
 * Typed handle on the fragment_audio_books_list layout. It exposes the header LinearLayout, the
 * RelativeLayout container and the user name TextView, and holds an AudioBooksListViewModel
 * variable. The inflate overloads build the layout through DataBindingUtil, and the bind overloads
 * wrap a view already inflated from it. The shorter overloads pass the default
 * DataBindingComponent on to the longer ones. setViewModel is left to subclasses.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;
import com.jalnelin.android.activity.audiobooks.AudioBooksListViewModel;

public abstract class FragmentAudioBooksListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ebpHeader;

  @NonNull
  public final RelativeLayout fragmentHabitTrackedContainer;

  @NonNull
  public final TextView userNameTv;

  /**
   * Backs the bindable viewModel property. getViewModel returns it as is, so the result is null
   * before any view model is assigned.
   */
  @Bindable
  protected AudioBooksListViewModel mViewModel;

  protected FragmentAudioBooksListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout ebpHeader, RelativeLayout fragmentHabitTrackedContainer,
      TextView userNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ebpHeader = ebpHeader;
    this.fragmentHabitTrackedContainer = fragmentHabitTrackedContainer;
    this.userNameTv = userNameTv;
  }

  public abstract void setViewModel(@Nullable AudioBooksListViewModel viewModel);

  @Nullable
  public AudioBooksListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAudioBooksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new layout is added to root or only takes its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAudioBooksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentAudioBooksListBinding>inflate(inflater, R.layout.fragment_audio_books_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentAudioBooksListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAudioBooksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without any parent, so no container layout parameters are applied and nothing is
    // attached.
    return DataBindingUtil.<FragmentAudioBooksListBinding>inflate(inflater, R.layout.fragment_audio_books_list, null, false, bindingComponent);
  }

  public static FragmentAudioBooksListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAudioBooksListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Resolves the binding for an existing view against fragment_audio_books_list and casts the
    // result to this type.
    return (FragmentAudioBooksListBinding)bind(bindingComponent, view, R.layout.fragment_audio_books_list);
  }
}
