/*
 * Gives typed access to the fragment_quotes views and to a QuotesViewModel slot whose setter only
 * the concrete subclass supplies. The views include the container, the switch, the push-time
 * TextView and the interval Spinner. Instances come from inflate or bind, which route through
 * ViewDataBinding and DataBindingUtil's default component to the mapper.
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
 * Binding for R.layout.fragment_quotes: the highlights list and the quote push settings.
 */
public abstract class FragmentQuotesBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fragmentQuotesContainer;

  @NonNull
  public final android.widget.LinearLayout introductionView;

  @NonNull
  public final android.widget.LinearLayout notificationLayout;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat pushQuoteSwitch;

  @NonNull
  public final android.widget.TextView quotePushTime;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView quotesRv;

  @NonNull
  public final android.widget.Spinner timeInterval;

  /**
   * Null until assigned; getViewModel returns it as it stands.
   */
  @Bindable
  protected com.jalnelin.android.functionalities.quotes.view_model.QuotesViewModel mViewModel;

  protected FragmentQuotesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout fragmentQuotesContainer,
      android.widget.LinearLayout introductionView,
      android.widget.LinearLayout notificationLayout,
      androidx.appcompat.widget.SwitchCompat pushQuoteSwitch,
      android.widget.TextView quotePushTime,
      androidx.recyclerview.widget.RecyclerView quotesRv,
      android.widget.Spinner timeInterval) {
    // The views arrive already found and cast by the subclass; this constructor only stores them.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentQuotesContainer = fragmentQuotesContainer;
    this.introductionView = introductionView;
    this.notificationLayout = notificationLayout;
    this.pushQuoteSwitch = pushQuoteSwitch;
    this.quotePushTime = quotePushTime;
    this.quotesRv = quotesRv;
    this.timeInterval = timeInterval;
  }

  public abstract void setViewModel(@Nullable com.jalnelin.android.functionalities.quotes.view_model.QuotesViewModel viewModel);

  @Nullable
  public com.jalnelin.android.functionalities.quotes.view_model.QuotesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentQuotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing root with attachToRoot false still gives the inflated root its layout params from
    // root, without adding it.
    return ViewDataBinding.<FragmentQuotesBinding>inflateInternal(inflater, R.layout.fragment_quotes, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentQuotesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuotesBinding bind(@NonNull View view) {
    // The layout id must match the one the view's tag names in the mapper. Otherwise the shown
    // mapper answers null.
    return (FragmentQuotesBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_quotes);
  }
}
