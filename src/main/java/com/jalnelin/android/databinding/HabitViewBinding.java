/*
 * Binds the habit_view layout to typed references for fifteen required views plus its
 * RelativeLayout root. Either inflate overload builds the view tree and passes it to bind. bind
 * looks each id up in a fixed order and either builds the binding with every view found or throws,
 * naming the first id that was absent. The references are set once in the private constructor, and
 * no other state is kept.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.grabner.circleprogress.CircleProgressView;

import com.blure.complexview.ComplexView;
import com.jalnelin.android.R;

public final class HabitViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it is given to RelativeLayout,
   * so the layout's top element must be that type or a ClassCastException is thrown before the
   * constructor runs.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is non-null once bind returns, because bind throws instead of building
   * the binding whenever any of these ids is absent.
   */
  @NonNull
  public final TextView actionStepsTv;

  @NonNull
  public final ComplexView bookReferenceComplexView;

  @NonNull
  public final LinearLayout bookReferenceLayout;

  @NonNull
  public final LinearLayout bottomViewLinear;

  @NonNull
  public final Button createHabit;

  @NonNull
  public final TextView explanationTv;

  @NonNull
  public final TextView habitBookTitleAndAuthor;

  @NonNull
  public final TextView habitDescription;

  @NonNull
  public final ScrollView habitDetailsScroll;

  @NonNull
  public final LinearLayout habitExplanation;

  @NonNull
  public final CircleProgressView habitProgress;

  @NonNull
  public final ImageView habitTopListIndicator;

  @NonNull
  public final TextView habitTopTitle;

  @NonNull
  public final TextView howToTv;

  @NonNull
  public final ImageView topBarImageView;

  /**
   * Private, so bind is the only way to get an instance; it stores the arguments as given and
   * checks nothing itself.
   */
  private HabitViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionStepsTv,
      @NonNull ComplexView bookReferenceComplexView, @NonNull LinearLayout bookReferenceLayout,
      @NonNull LinearLayout bottomViewLinear, @NonNull Button createHabit,
      @NonNull TextView explanationTv, @NonNull TextView habitBookTitleAndAuthor,
      @NonNull TextView habitDescription, @NonNull ScrollView habitDetailsScroll,
      @NonNull LinearLayout habitExplanation, @NonNull CircleProgressView habitProgress,
      @NonNull ImageView habitTopListIndicator, @NonNull TextView habitTopTitle,
      @NonNull TextView howToTv, @NonNull ImageView topBarImageView) {
    this.rootView = rootView;
    this.actionStepsTv = actionStepsTv;
    this.bookReferenceComplexView = bookReferenceComplexView;
    this.bookReferenceLayout = bookReferenceLayout;
    this.bottomViewLinear = bottomViewLinear;
    this.createHabit = createHabit;
    this.explanationTv = explanationTv;
    this.habitBookTitleAndAuthor = habitBookTitleAndAuthor;
    this.habitDescription = habitDescription;
    this.habitDetailsScroll = habitDetailsScroll;
    this.habitExplanation = habitExplanation;
    this.habitProgress = habitProgress;
    this.habitTopListIndicator = habitTopListIndicator;
    this.habitTopTitle = habitTopTitle;
    this.howToTv = howToTv;
    this.topBarImageView = topBarImageView;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent to build layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static HabitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false here, so the inflater can derive the
    // root's layout params from parent while any attaching is left to the addView below.
    View root = inflater.inflate(R.layout.habit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws even though the root has already been
    // put into parent.
    return bind(root);
  }

  @NonNull
  public static HabitViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Leaving this labelled block by break skips the return at its end, so the throw below is
    // reached only when a view is missing.
    missingId: {
      // Each step overwrites id before testing, so the check order decides the reported name; if
      // both action_steps_tv and how_to_tv are absent, the message names action_steps_tv.
      id = R.id.action_steps_tv;
      TextView actionStepsTv = ViewBindings.findChildViewById(rootView, id);
      if (actionStepsTv == null) {
        break missingId;
      }

      id = R.id.book_reference_complex_view;
      ComplexView bookReferenceComplexView = ViewBindings.findChildViewById(rootView, id);
      if (bookReferenceComplexView == null) {
        break missingId;
      }

      id = R.id.book_reference_layout;
      LinearLayout bookReferenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookReferenceLayout == null) {
        break missingId;
      }

      id = R.id.bottom_view_linear;
      LinearLayout bottomViewLinear = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewLinear == null) {
        break missingId;
      }

      id = R.id.create_habit;
      Button createHabit = ViewBindings.findChildViewById(rootView, id);
      if (createHabit == null) {
        break missingId;
      }

      id = R.id.explanation_tv;
      TextView explanationTv = ViewBindings.findChildViewById(rootView, id);
      if (explanationTv == null) {
        break missingId;
      }

      id = R.id.habit_book_title_and_author;
      TextView habitBookTitleAndAuthor = ViewBindings.findChildViewById(rootView, id);
      if (habitBookTitleAndAuthor == null) {
        break missingId;
      }

      id = R.id.habitDescription;
      TextView habitDescription = ViewBindings.findChildViewById(rootView, id);
      if (habitDescription == null) {
        break missingId;
      }

      id = R.id.habitDetailsScroll;
      ScrollView habitDetailsScroll = ViewBindings.findChildViewById(rootView, id);
      if (habitDetailsScroll == null) {
        break missingId;
      }

      id = R.id.habitExplanation;
      LinearLayout habitExplanation = ViewBindings.findChildViewById(rootView, id);
      if (habitExplanation == null) {
        break missingId;
      }

      id = R.id.habitProgress;
      CircleProgressView habitProgress = ViewBindings.findChildViewById(rootView, id);
      if (habitProgress == null) {
        break missingId;
      }

      id = R.id.habitTopListIndicator;
      ImageView habitTopListIndicator = ViewBindings.findChildViewById(rootView, id);
      if (habitTopListIndicator == null) {
        break missingId;
      }

      id = R.id.habitTopTitle;
      TextView habitTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (habitTopTitle == null) {
        break missingId;
      }

      id = R.id.how_to_tv;
      TextView howToTv = ViewBindings.findChildViewById(rootView, id);
      if (howToTv == null) {
        break missingId;
      }

      id = R.id.topBarImageView;
      ImageView topBarImageView = ViewBindings.findChildViewById(rootView, id);
      if (topBarImageView == null) {
        break missingId;
      }

      return new HabitViewBinding((RelativeLayout) rootView, actionStepsTv,
          bookReferenceComplexView, bookReferenceLayout, bottomViewLinear, createHabit,
          explanationTv, habitBookTitleAndAuthor, habitDescription, habitDetailsScroll,
          habitExplanation, habitProgress, habitTopListIndicator, habitTopTitle, howToTv,
          topBarImageView);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message names the
    // view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this exception from either inflate overload as well as from bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
