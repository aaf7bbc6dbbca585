/*
 * Typed holder for one tracked_habit_item layout, plus a bindable TrackedHabitItemViewModel. The
 * layout holds title and progress text, five day images, three ComplexView cards and two
 * guidelines inside a ConstraintLayout. Each static factory resolves tracked_habit_item and
 * delegates to ViewDataBinding's inflateInternal or bind, and the protected constructor stores
 * each located view once. A subclass supplies setViewModel, which stores the model that
 * getViewModel returns.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blure.complexview.ComplexView;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.habit_tracker.TrackedHabitItemViewModel;

public abstract class TrackedHabitItemBinding extends ViewDataBinding {
  @NonNull
  public final ComplexView bacgroundCardview;

  @NonNull
  public final ComplexView cardView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView fifthDayImage;

  @NonNull
  public final ImageView firstDayImage;

  @NonNull
  public final ImageView fourthDayImage;

  @NonNull
  public final Guideline guidelineHorizontal50p;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final TextView habitTitleTv;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ComplexView progressCardview;

  @NonNull
  public final ImageView secondDayImage;

  @NonNull
  public final ImageView thirdDayImage;

  /**
   * Stays null until setViewModel runs, and getViewModel returns it without triggering a rebind.
   */
  @Bindable
  protected TrackedHabitItemViewModel mViewModel;

  /**
   * Parameters follow the field order. A subclass supplies the views from fixed binding slots, so
   * a mismatch would put a view under the wrong field.
   */
  protected TrackedHabitItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComplexView bacgroundCardview, ComplexView cardView, ConstraintLayout constraint,
      ImageView fifthDayImage, ImageView firstDayImage, ImageView fourthDayImage,
      Guideline guidelineHorizontal50p, Guideline guidelineVertical, TextView habitTitleTv,
      TextView progress, ComplexView progressCardview, ImageView secondDayImage,
      ImageView thirdDayImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bacgroundCardview = bacgroundCardview;
    this.cardView = cardView;
    this.constraint = constraint;
    this.fifthDayImage = fifthDayImage;
    this.firstDayImage = firstDayImage;
    this.fourthDayImage = fourthDayImage;
    this.guidelineHorizontal50p = guidelineHorizontal50p;
    this.guidelineVertical = guidelineVertical;
    this.habitTitleTv = habitTitleTv;
    this.progress = progress;
    this.progressCardview = progressCardview;
    this.secondDayImage = secondDayImage;
    this.thirdDayImage = thirdDayImage;
  }

  public abstract void setViewModel(@Nullable TrackedHabitItemViewModel viewModel);

  @Nullable
  public TrackedHabitItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Shorthand that supplies DataBindingUtil's default component to the four-argument overload.
   */
  @NonNull
  public static TrackedHabitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackedHabitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TrackedHabitItemBinding>inflateInternal(inflater, R.layout.tracked_habit_item, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root is left unattached until the caller adds it to a container.
   */
  @NonNull
  public static TrackedHabitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackedHabitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TrackedHabitItemBinding>inflateInternal(inflater, R.layout.tracked_habit_item, null, false, component);
  }

  /**
   * The two-argument form casts the base bind result to this type, so the view must come from
   * tracked_habit_item.
   */
  public static TrackedHabitItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrackedHabitItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (TrackedHabitItemBinding)bind(component, view, R.layout.tracked_habit_item);
  }
}
