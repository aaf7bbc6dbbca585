/*
 * Declares typed view fields for the purchase onboarding info layout and the static entry points
 * that create its binding through the data binding library. The layout has eighteen fields,
 * including two Guideline objects and three fields typed as plain View. Each inflate overload ends
 * in ViewDataBinding.inflateInternal with the fragment_purchase_onboarding_info layout id, and
 * each bind overload ends in ViewDataBinding.bind with the same id. Overloads without a component
 * use DataBindingUtil.getDefaultComponent(). Because the class is abstract, it is instantiated by
 * a subclass that passes the views to the protected constructor.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;

public abstract class FragmentPurchaseOnboardingInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button continueButton;

  /**
   * Typed as plain View, so only View methods are available on this field and the other two
   * divider fields.
   */
  @NonNull
  public final View firstDividerView;

  @NonNull
  public final TextView firstRowFreeTv;

  @NonNull
  public final TextView firstRowProTv;

  @NonNull
  public final TextView firstRowTitleTv;

  @NonNull
  public final TextView fourthRowTitleTv;

  @NonNull
  public final TextView freeTv;

  /**
   * Guideline is a ConstraintLayout helper that draws nothing and only positions other views;
   * changing its guide values moves the views constrained to it.
   */
  @NonNull
  public final Guideline guidline56v;

  @NonNull
  public final Guideline guidline78v;

  @NonNull
  public final ConstraintLayout infoPanel;

  @NonNull
  public final TextView proTv;

  @NonNull
  public final TextView purchaseOnboardingInfoTitleTv;

  @NonNull
  public final View secondDividerView;

  @NonNull
  public final TextView secondRowTitleTv;

  @NonNull
  public final View thirdDividerView;

  @NonNull
  public final TextView thirdRowTitleTv;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Parameters follow alphabetical field order, and a subclass must pass the views in exactly this
   * order. Many of them share the TextView type, so a swapped pair would still compile.
   */
  protected FragmentPurchaseOnboardingInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, Button continueButton, View firstDividerView,
      TextView firstRowFreeTv, TextView firstRowProTv, TextView firstRowTitleTv,
      TextView fourthRowTitleTv, TextView freeTv, Guideline guidline56v, Guideline guidline78v,
      ConstraintLayout infoPanel, TextView proTv, TextView purchaseOnboardingInfoTitleTv,
      View secondDividerView, TextView secondRowTitleTv, View thirdDividerView,
      TextView thirdRowTitleTv, RelativeLayout topBar) {
    // Hands the component, root and observed-field count to ViewDataBinding before the eighteen
    // view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.firstDividerView = firstDividerView;
    this.firstRowFreeTv = firstRowFreeTv;
    this.firstRowProTv = firstRowProTv;
    this.firstRowTitleTv = firstRowTitleTv;
    this.fourthRowTitleTv = fourthRowTitleTv;
    this.freeTv = freeTv;
    this.guidline56v = guidline56v;
    this.guidline78v = guidline78v;
    this.infoPanel = infoPanel;
    this.proTv = proTv;
    this.purchaseOnboardingInfoTitleTv = purchaseOnboardingInfoTitleTv;
    this.secondDividerView = secondDividerView;
    this.secondRowTitleTv = secondRowTitleTv;
    this.thirdDividerView = thirdDividerView;
    this.thirdRowTitleTv = thirdRowTitleTv;
    this.topBar = topBar;
  }

  @NonNull
  public static FragmentPurchaseOnboardingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPurchaseOnboardingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen together; the new layout root is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentPurchaseOnboardingInfoBinding>inflateInternal(inflater, R.layout.fragment_purchase_onboarding_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPurchaseOnboardingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent through the overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPurchaseOnboardingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view is returned unattached.
    return ViewDataBinding.<FragmentPurchaseOnboardingInfoBinding>inflateInternal(inflater, R.layout.fragment_purchase_onboarding_info, null, false, component);
  }

  @NonNull
  public static FragmentPurchaseOnboardingInfoBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_purchase_onboarding_info; the default component is
    // used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPurchaseOnboardingInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the library's bind for this layout id to produce a subclass of this type.
    return (FragmentPurchaseOnboardingInfoBinding)bind(component, view, R.layout.fragment_purchase_onboarding_info);
  }
}
