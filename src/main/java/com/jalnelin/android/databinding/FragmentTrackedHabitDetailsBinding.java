/*
 * Typed holder for the views of fragment_tracked_habit_details: a top bar with done and delete
 * controls, an editable title, progress text, a calendar, a push switch, and sequence and time
 * texts. It declares no bindable variable, so callers read these fields and set the views up by
 * hand. Each factory passes the layout id to ViewDataBinding's inflateInternal or bind, and the
 * protected constructor stores every located view once.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.applandeo.materialcalendarview.CalendarView;
import com.jalnelin.android.R;

public abstract class FragmentTrackedHabitDetailsBinding extends ViewDataBinding {
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView dailySequency;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView doneTv;

  @NonNull
  public final TextView habitPushTime;

  @NonNull
  public final EditText habitTitle;

  @NonNull
  public final TextView progress;

  @NonNull
  public final SwitchCompat pushHabitSwitch;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Parameters fill the fields in order. The subclass passes each view cast from a fixed bindings
   * slot, so a wrong order here would store a view under the wrong field.
   */
  protected FragmentTrackedHabitDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CalendarView calendarView, TextView dailySequency, ImageView deleteButton,
      TextView doneTv, TextView habitPushTime, EditText habitTitle, TextView progress,
      SwitchCompat pushHabitSwitch, RelativeLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.dailySequency = dailySequency;
    this.deleteButton = deleteButton;
    this.doneTv = doneTv;
    this.habitPushTime = habitPushTime;
    this.habitTitle = habitTitle;
    this.progress = progress;
    this.pushHabitSwitch = pushHabitSwitch;
    this.topBar = topBar;
  }

  @NonNull
  public static FragmentTrackedHabitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrackedHabitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTrackedHabitDetailsBinding>inflateInternal(inflater, R.layout.fragment_tracked_habit_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller places getRoot() into a container
   * itself.
   */
  @NonNull
  public static FragmentTrackedHabitDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrackedHabitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTrackedHabitDetailsBinding>inflateInternal(inflater, R.layout.fragment_tracked_habit_details, null, false, component);
  }

  /**
   * Expects a view already inflated from fragment_tracked_habit_details, since the two-argument
   * form casts the bind result to this type.
   */
  public static FragmentTrackedHabitDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTrackedHabitDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTrackedHabitDetailsBinding)bind(component, view, R.layout.fragment_tracked_habit_details);
  }
}
