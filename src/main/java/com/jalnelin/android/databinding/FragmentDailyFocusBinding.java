/*
 * Declares typed fields for the thirteen views of the fragment_daily_focus layout and the static
 * factories that produce a binding for it through the data binding runtime. The constructor only
 * stores views that a subclass has already found, such as FragmentDailyFocusBindingImpl, which
 * maps them from the inflated tree. The inflate overloads create the tree first, while bind
 * attaches to a view already inflated from this layout. Overloads without a component parameter
 * pass DataBindingUtil's default component.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.blure.complexview.ComplexView;
import com.jalnelin.android.R;

public abstract class FragmentDailyFocusBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ComplexView cardView;

  @NonNull
  public final RecyclerView dailyFocusRv;

  @NonNull
  public final ImageView dailyfocusTestIv;

  @NonNull
  public final TextView dailyfocusTestTitleTv;

  @NonNull
  public final LinearLayout ebpHeader;

  /**
   * The layout's root view. The implementation passes bindings[0], which is the root itself rather
   * than a child.
   */
  @NonNull
  public final RelativeLayout fragmentDailyFocusLayout;

  @NonNull
  public final RelativeLayout fragmentHabitTrackedContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout introductionView;

  @NonNull
  public final ComplexView promptSecond;

  @NonNull
  public final ImageView promptSecondIv;

  @NonNull
  public final TextView userNameTv;

  /**
   * _localFieldCount is the number of observable fields the binding watches, and the shown
   * subclass passes 0. The view arguments come in alphabetical field order, not layout order.
   */
  protected FragmentDailyFocusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomView, ComplexView cardView, RecyclerView dailyFocusRv,
      ImageView dailyfocusTestIv, TextView dailyfocusTestTitleTv, LinearLayout ebpHeader,
      RelativeLayout fragmentDailyFocusLayout, RelativeLayout fragmentHabitTrackedContainer,
      Guideline guideline, LinearLayout introductionView, ComplexView promptSecond,
      ImageView promptSecondIv, TextView userNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.cardView = cardView;
    this.dailyFocusRv = dailyFocusRv;
    this.dailyfocusTestIv = dailyfocusTestIv;
    this.dailyfocusTestTitleTv = dailyfocusTestTitleTv;
    this.ebpHeader = ebpHeader;
    this.fragmentDailyFocusLayout = fragmentDailyFocusLayout;
    this.fragmentHabitTrackedContainer = fragmentHabitTrackedContainer;
    this.guideline = guideline;
    this.introductionView = introductionView;
    this.promptSecond = promptSecond;
    this.promptSecondIv = promptSecondIv;
    this.userNameTv = userNameTv;
  }

  @NonNull
  public static FragmentDailyFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDailyFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_daily_focus and returns its binding. root and
    // attachToRoot mean what they mean for LayoutInflater.
    return ViewDataBinding.<FragmentDailyFocusBinding>inflateInternal(inflater, R.layout.fragment_daily_focus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDailyFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDailyFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are not applied and the view is left
    // unattached.
    return ViewDataBinding.<FragmentDailyFocusBinding>inflateInternal(inflater, R.layout.fragment_daily_focus, null, false, component);
  }

  public static FragmentDailyFocusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDailyFocusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of fragment_daily_focus, since the binding is
    // chosen by that layout id.
    return (FragmentDailyFocusBinding)bind(component, view, R.layout.fragment_daily_focus);
  }
}
