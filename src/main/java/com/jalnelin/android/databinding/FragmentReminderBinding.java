/*
 * Declares the typed view references and the bindable view model for the reminder fragment layout,
 * plus static inflate and bind entry points. Both entry points go through ViewDataBinding with
 * DataBindingUtil's default component and return the concrete subclass. That subclass's
 * constructor fills the final fields, and its setViewModel writes mViewModel.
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
 * Binding for R.layout.fragment_reminder: reminder time, frequency and the skip and continue buttons.
 */
public abstract class FragmentReminderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button continueButton;

  @NonNull
  public final android.widget.RadioButton everyDayButton;

  @NonNull
  public final android.widget.RadioButton everyWeekButton;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fragmentContainer;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guidline50v;

  @NonNull
  public final android.widget.Button skipButton;

  @NonNull
  public final android.widget.TimePicker timePicker;

  /**
   * Null until setViewModel is first called; getViewModel returns whatever was last stored.
   */
  @Bindable
  protected com.jalnelin.android.functionalities.reminder.view_model.ReminderViewModel mViewModel;

  /**
   * Views arrive in this parameter order, so a subclass must pass its slots in the same order,
   * even though the layout's root comes fourth.
   */
  protected FragmentReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button continueButton,
      android.widget.RadioButton everyDayButton,
      android.widget.RadioButton everyWeekButton,
      androidx.constraintlayout.widget.ConstraintLayout fragmentContainer,
      androidx.constraintlayout.widget.Guideline guidline50v,
      android.widget.Button skipButton,
      android.widget.TimePicker timePicker) {
    // _localFieldCount tells the base how many observable fields to track; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.everyDayButton = everyDayButton;
    this.everyWeekButton = everyWeekButton;
    this.fragmentContainer = fragmentContainer;
    this.guidline50v = guidline50v;
    this.skipButton = skipButton;
    this.timePicker = timePicker;
  }

  public abstract void setViewModel(@Nullable com.jalnelin.android.functionalities.reminder.view_model.ReminderViewModel viewModel);

  @Nullable
  public com.jalnelin.android.functionalities.reminder.view_model.ReminderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // As with LayoutInflater, a non-null root with attachToRoot false only supplies layout
    // parameters; with true, the inflated view is also added to it.
    return ViewDataBinding.<FragmentReminderBinding>inflateInternal(inflater, R.layout.fragment_reminder, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout parameters are not resolved against a container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReminderBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_reminder layout; the cast assumes the
    // returned binding is of this type.
    return (FragmentReminderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_reminder);
  }
}
