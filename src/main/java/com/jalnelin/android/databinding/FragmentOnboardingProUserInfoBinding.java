/*
 * Declares the typed view fields for the pro-user onboarding layout and the static entry points
 * that create its binding through the data binding library. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the fragment_onboarding_pro_user_info layout id. Each bind
 * overload ends in ViewDataBinding.bind with the same id. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. The class
 * is abstract, so the returned object is built by a subclass that supplies the views to the
 * protected constructor.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;

public abstract class FragmentOnboardingProUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button continueButton;

  @NonNull
  public final ConstraintLayout infoPanel;

  @NonNull
  public final TextView proUsersLearnFasterTv;

  @NonNull
  public final ImageView readListenIv;

  @NonNull
  public final TextView readListenTitleTv;

  @NonNull
  public final TextView readListenTv;

  @NonNull
  public final ImageView takeActionIv;

  @NonNull
  public final TextView takeActionTitleTv;

  @NonNull
  public final TextView takeActionTv;

  @NonNull
  public final ImageView transformIv;

  @NonNull
  public final TextView transformTitleTv;

  @NonNull
  public final TextView transformTv;

  /**
   * A subclass must pass the views in this parameter order. _localFieldCount is the number of
   * observable fields the binding tracks, which FragmentOnboardingProUserInfoBindingImpl sets to
   * 0.
   */
  protected FragmentOnboardingProUserInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button continueButton, ConstraintLayout infoPanel,
      TextView proUsersLearnFasterTv, ImageView readListenIv, TextView readListenTitleTv,
      TextView readListenTv, ImageView takeActionIv, TextView takeActionTitleTv,
      TextView takeActionTv, ImageView transformIv, TextView transformTitleTv,
      TextView transformTv) {
    // Hands the component, root and observed-field count to ViewDataBinding before the twelve view
    // fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.infoPanel = infoPanel;
    this.proUsersLearnFasterTv = proUsersLearnFasterTv;
    this.readListenIv = readListenIv;
    this.readListenTitleTv = readListenTitleTv;
    this.readListenTv = readListenTv;
    this.takeActionIv = takeActionIv;
    this.takeActionTitleTv = takeActionTitleTv;
    this.takeActionTv = takeActionTv;
    this.transformIv = transformIv;
    this.transformTitleTv = transformTitleTv;
    this.transformTv = transformTv;
  }

  @NonNull
  public static FragmentOnboardingProUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil, so callers that pass none share
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnboardingProUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one call, and the layout id fixes which layout is loaded
    // whatever root is given.
    return ViewDataBinding.<FragmentOnboardingProUserInfoBinding>inflateInternal(inflater, R.layout.fragment_onboarding_pro_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingProUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnboardingProUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout parameters are not
    // resolved against any container.
    return ViewDataBinding.<FragmentOnboardingProUserInfoBinding>inflateInternal(inflater, R.layout.fragment_onboarding_pro_user_info, null, false, component);
  }

  @NonNull
  public static FragmentOnboardingProUserInfoBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnboardingProUserInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout id. The cast expects that call
    // to return a binding of this class, such as the Impl subclass in this package.
    return (FragmentOnboardingProUserInfoBinding)bind(component, view, R.layout.fragment_onboarding_pro_user_info);
  }
}
