/*
 * Declares the binding type for fragment_added_daily_focus: seven view references plus one
 * bindable ReminderViewModel variable. Static `inflate` and `bind` overloads route through
 * ViewDataBinding with this layout id. The shorter ones fill in
 * `DataBindingUtil.getDefaultComponent()` or a null parent. The view model lives in `mViewModel`:
 * `getViewModel` reads it, and only the subclass writes it through the abstract `setViewModel`.
 * Assigning the model therefore does whatever that subclass implements.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.reminder.view_model.ReminderViewModel;

public abstract class FragmentAddedDailyFocusBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout fragmentContainer;

  @NonNull
  public final Guideline guidline50v;

  @NonNull
  public final TextView reminderQuestionTv;

  @NonNull
  public final Button setReminderButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final ImageView starIv;

  @NonNull
  public final TextView titleTv;

  @Bindable
  protected ReminderViewModel mViewModel;

  /**
   * The subclass passes the views in this parameter order after extracting them from its bindings
   * array. They are stored unchanged in the final fields.
   */
  protected FragmentAddedDailyFocusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout fragmentContainer, Guideline guidline50v,
      TextView reminderQuestionTv, Button setReminderButton, Button skipButton, ImageView starIv,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.guidline50v = guidline50v;
    this.reminderQuestionTv = reminderQuestionTv;
    this.setReminderButton = setReminderButton;
    this.skipButton = skipButton;
    this.starIv = starIv;
    this.titleTv = titleTv;
  }

  /**
   * Implemented by the concrete subclass, the only code shown that assigns `mViewModel`.
   */
  public abstract void setViewModel(@Nullable ReminderViewModel viewModel);

  @Nullable
  public ReminderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAddedDailyFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards the caller's parent and attach flag unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddedDailyFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and returns the binding registered for this layout id,
    // typed through the explicit type argument.
    return ViewDataBinding.<FragmentAddedDailyFocusBinding>inflateInternal(inflater, R.layout.fragment_added_daily_focus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddedDailyFocusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddedDailyFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return ViewDataBinding.<FragmentAddedDailyFocusBinding>inflateInternal(inflater, R.layout.fragment_added_daily_focus, null, false, component);
  }

  public static FragmentAddedDailyFocusBinding bind(@NonNull View view) {
    // Binds an already inflated root using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddedDailyFocusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes `view` is the root of a fragment_added_daily_focus tree, so that the layout
    // id resolves to a subclass of this type.
    return (FragmentAddedDailyFocusBinding)bind(component, view, R.layout.fragment_added_daily_focus);
  }
}
