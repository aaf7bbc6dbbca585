/*
 * Gives typed access to the fragment_audio_book layout: the header LinearLayout, the
 * RelativeLayout container, the user name TextView and an AudioBookViewModel variable. The static
 * inflate overloads inflate that layout through DataBindingUtil, and the bind overloads attach to
 * a view already inflated from it. Overloads without a DataBindingComponent fill in the default
 * component and delegate to the full versions. Subclasses supply setViewModel.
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
import com.jalnelin.android.activity.audiobooks.AudioBookViewModel;

public abstract class FragmentAudioBookBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ebpHeader;

  @NonNull
  public final RelativeLayout fragmentHabitTrackedContainer;

  @NonNull
  public final TextView userNameTv;

  /**
   * Exposed as the bindable property viewModel. getViewModel returns null until a view model has
   * been set.
   */
  @Bindable
  protected AudioBookViewModel mViewModel;

  protected FragmentAudioBookBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout ebpHeader, RelativeLayout fragmentHabitTrackedContainer,
      TextView userNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ebpHeader = ebpHeader;
    this.fragmentHabitTrackedContainer = fragmentHabitTrackedContainer;
    this.userNameTv = userNameTv;
  }

  public abstract void setViewModel(@Nullable AudioBookViewModel viewModel);

  @Nullable
  public AudioBookViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAudioBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAudioBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentAudioBookBinding>inflate(inflater, R.layout.fragment_audio_book, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentAudioBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAudioBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return DataBindingUtil.<FragmentAudioBookBinding>inflate(inflater, R.layout.fragment_audio_book, null, false, bindingComponent);
  }

  public static FragmentAudioBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAudioBookBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Looks up the binding for an already inflated view against fragment_audio_book and casts the
    // result to this type.
    return (FragmentAudioBookBinding)bind(bindingComponent, view, R.layout.fragment_audio_book);
  }
}
