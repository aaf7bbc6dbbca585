/*
 * Declares the data binding type for the daily_focus_row layout and its ten typed view fields,
 * while leaving rebinding logic to a subclass. Every static inflate and bind method resolves a
 * binding component, using the process-wide default when none is passed. Each then calls a
 * ViewDataBinding helper keyed by R.layout.daily_focus_row. The data binding library's mapping for
 * that layout ID decides which concrete subclass is built, and the result is cast to this type.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;

public abstract class DailyFocusRowBinding extends ViewDataBinding {
  @NonNull
  public final CardView bookCoverCv;

  @NonNull
  public final ImageView bookCoverIv;

  @NonNull
  public final TextView bookTitleTv;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final ImageView dailyFocusSettingsIv;

  @NonNull
  public final TextView habitTitleTv;

  @NonNull
  public final View indicatorView;

  @NonNull
  public final View paddingView;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final ConstraintLayout titleBookLayout;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size the slots for observed fields.
   * The views are stored as given, in parameter order.
   */
  protected DailyFocusRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView bookCoverCv, ImageView bookCoverIv, TextView bookTitleTv, LinearLayout cardView,
      ImageView dailyFocusSettingsIv, TextView habitTitleTv, View indicatorView, View paddingView,
      LinearLayout settingsLayout, ConstraintLayout titleBookLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookCoverCv = bookCoverCv;
    this.bookCoverIv = bookCoverIv;
    this.bookTitleTv = bookTitleTv;
    this.cardView = cardView;
    this.dailyFocusSettingsIv = dailyFocusSettingsIv;
    this.habitTitleTv = habitTitleTv;
    this.indicatorView = indicatorView;
    this.paddingView = paddingView;
    this.settingsLayout = settingsLayout;
    this.titleBookLayout = titleBookLayout;
  }

  @NonNull
  public static DailyFocusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set through DataBindingUtil.setDefaultComponent, and
    // it is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyFocusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it when attachToRoot is true, and
    // returns the binding built for that layout.
    return ViewDataBinding.<DailyFocusRowBinding>inflateInternal(inflater, R.layout.daily_focus_row, root, attachToRoot, component);
  }

  @NonNull
  public static DailyFocusRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyFocusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the XML root's layout params are not applied.
    return ViewDataBinding.<DailyFocusRowBinding>inflateInternal(inflater, R.layout.daily_focus_row, null, false, component);
  }

  public static DailyFocusRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DailyFocusRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The ViewDataBinding helper builds the binding from an already inflated view. The cast holds
    // only if that layout maps to a subclass of this type.
    return (DailyFocusRowBinding)bind(component, view, R.layout.daily_focus_row);
  }
}
