/*
 * Typed holder for the views of the fragment_habit_tracker layout, plus one bindable
 * HabitTrackerViewModel. Every static inflate or bind overload ends in ViewDataBinding's
 * inflateInternal or bind with that layout id, and the protected constructor stores each located
 * view once in a final field. A subclass implements setViewModel, which stores the model that
 * getViewModel reads back and schedules a rebind. The view fields are annotated non-null, while
 * the model may be null.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.blure.complexview.ComplexView;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.habit_tracker.HabitTrackerViewModel;

public abstract class FragmentHabitTrackerBinding extends ViewDataBinding {
  @NonNull
  public final AddFloatingActionButton addYourOwn;

  @NonNull
  public final ComplexView cardView;

  @NonNull
  public final LinearLayout daysLayout;

  @NonNull
  public final LinearLayout ebpHeader;

  @NonNull
  public final TextView fifthDay;

  @NonNull
  public final TextView fifthDayNumber;

  @NonNull
  public final TextView firstDay;

  @NonNull
  public final TextView firstDayNumber;

  @NonNull
  public final TextView fourthDay;

  @NonNull
  public final TextView fourthDayNumber;

  @NonNull
  public final RelativeLayout fragmentHabitTrackedContainer;

  @NonNull
  public final LinearLayout introductionView;

  @NonNull
  public final TextView readMoreTv;

  @NonNull
  public final TextView secondDay;

  @NonNull
  public final TextView secondDayNumber;

  @NonNull
  public final TextView thirdDay;

  @NonNull
  public final TextView thirdDayNumber;

  @NonNull
  public final RecyclerView trakedHabitsRv;

  @NonNull
  public final TextView userNameTv;

  @Bindable
  protected HabitTrackerViewModel mViewModel;

  /**
   * Receives views already found in the inflated hierarchy, in the same order as the fields.
   * _localFieldCount is how many observable fields the base class watches, and the subclass passes
   * 0.
   */
  protected FragmentHabitTrackerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AddFloatingActionButton addYourOwn, ComplexView cardView, LinearLayout daysLayout,
      LinearLayout ebpHeader, TextView fifthDay, TextView fifthDayNumber, TextView firstDay,
      TextView firstDayNumber, TextView fourthDay, TextView fourthDayNumber,
      RelativeLayout fragmentHabitTrackedContainer, LinearLayout introductionView,
      TextView readMoreTv, TextView secondDay, TextView secondDayNumber, TextView thirdDay,
      TextView thirdDayNumber, RecyclerView trakedHabitsRv, TextView userNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addYourOwn = addYourOwn;
    this.cardView = cardView;
    this.daysLayout = daysLayout;
    this.ebpHeader = ebpHeader;
    this.fifthDay = fifthDay;
    this.fifthDayNumber = fifthDayNumber;
    this.firstDay = firstDay;
    this.firstDayNumber = firstDayNumber;
    this.fourthDay = fourthDay;
    this.fourthDayNumber = fourthDayNumber;
    this.fragmentHabitTrackedContainer = fragmentHabitTrackedContainer;
    this.introductionView = introductionView;
    this.readMoreTv = readMoreTv;
    this.secondDay = secondDay;
    this.secondDayNumber = secondDayNumber;
    this.thirdDay = thirdDay;
    this.thirdDayNumber = thirdDayNumber;
    this.trakedHabitsRv = trakedHabitsRv;
    this.userNameTv = userNameTv;
  }

  public abstract void setViewModel(@Nullable HabitTrackerViewModel viewModel);

  @Nullable
  public HabitTrackerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Shorthand that supplies DataBindingUtil's default component to the four-argument overload.
   */
  @NonNull
  public static FragmentHabitTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHabitTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHabitTrackerBinding>inflateInternal(inflater, R.layout.fragment_habit_tracker, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentHabitTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHabitTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHabitTrackerBinding>inflateInternal(inflater, R.layout.fragment_habit_tracker, null, false, component);
  }

  /**
   * The view must already hold a hierarchy inflated from fragment_habit_tracker, because the
   * two-argument form casts the base bind result to this type.
   */
  public static FragmentHabitTrackerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHabitTrackerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHabitTrackerBinding)bind(component, view, R.layout.fragment_habit_tracker);
  }
}
