/*
 * Gives typed access to the views of the activity_habit_summary layout, including a nested binding
 * for an included audio panel. inflate builds the layout and hands its root to bind. bind resolves
 * each id below the root in order, stops at the first missing one and throws with its resource
 * name; otherwise it passes everything to the private constructor. The root is exposed twice,
 * through getRoot and as mainLayout, and both refer to the same RelativeLayout.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;
import com.jalnelin.android.base_components.NonSwipeableViewPager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class ActivityHabitSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a view but the binding for the included panel layout; the panel's own views are reached
   * through this object's fields.
   */
  @NonNull
  public final AudioSlidingPanelBinding audioSlidingPanelInclude;

  /**
   * Typed as plain View, so any view class under bottom_menu_indicator binds without a cast
   * failure.
   */
  @NonNull
  public final View bottomMenuIndicator;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView hsBooksButtonImageView;

  @NonNull
  public final TextView hsBooksButtonTitle;

  @NonNull
  public final LinearLayout hsBottomMenu;

  @NonNull
  public final ImageView hsDailyFocusButtonImageView;

  @NonNull
  public final TextView hsDailyFocusButtonTitle;

  /**
   * NonSwipeableViewPager is the app's own view class; bind requires the view with id
   * hsFragmentsContainer to be an instance of it.
   */
  @NonNull
  public final NonSwipeableViewPager hsFragmentsContainer;

  @NonNull
  public final ImageView hsHomePageButtonImageView;

  @NonNull
  public final TextView hsHomePageButtonTitle;

  @NonNull
  public final ImageView hsQuotesButtonImageView;

  @NonNull
  public final TextView hsQuotesButtonTitle;

  @NonNull
  public final ImageView hsUserProfileButtonImageView;

  @NonNull
  public final TextView hsUserProfileButtonTitle;

  /**
   * Same object as rootView: bind assigns it from the root instead of looking it up, so it can
   * never be reported missing.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  /**
   * Private; bind is the only caller and supplies references that are already checked, the nested
   * panel binding included.
   */
  private ActivityHabitSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull AudioSlidingPanelBinding audioSlidingPanelInclude,
      @NonNull View bottomMenuIndicator, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView hsBooksButtonImageView, @NonNull TextView hsBooksButtonTitle,
      @NonNull LinearLayout hsBottomMenu, @NonNull ImageView hsDailyFocusButtonImageView,
      @NonNull TextView hsDailyFocusButtonTitle,
      @NonNull NonSwipeableViewPager hsFragmentsContainer,
      @NonNull ImageView hsHomePageButtonImageView, @NonNull TextView hsHomePageButtonTitle,
      @NonNull ImageView hsQuotesButtonImageView, @NonNull TextView hsQuotesButtonTitle,
      @NonNull ImageView hsUserProfileButtonImageView, @NonNull TextView hsUserProfileButtonTitle,
      @NonNull RelativeLayout mainLayout, @NonNull SlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.audioSlidingPanelInclude = audioSlidingPanelInclude;
    this.bottomMenuIndicator = bottomMenuIndicator;
    this.fragmentContainer = fragmentContainer;
    this.hsBooksButtonImageView = hsBooksButtonImageView;
    this.hsBooksButtonTitle = hsBooksButtonTitle;
    this.hsBottomMenu = hsBottomMenu;
    this.hsDailyFocusButtonImageView = hsDailyFocusButtonImageView;
    this.hsDailyFocusButtonTitle = hsDailyFocusButtonTitle;
    this.hsFragmentsContainer = hsFragmentsContainer;
    this.hsHomePageButtonImageView = hsHomePageButtonImageView;
    this.hsHomePageButtonTitle = hsHomePageButtonTitle;
    this.hsQuotesButtonImageView = hsQuotesButtonImageView;
    this.hsQuotesButtonTitle = hsQuotesButtonTitle;
    this.hsUserProfileButtonImageView = hsUserProfileButtonImageView;
    this.hsUserProfileButtonTitle = hsUserProfileButtonTitle;
    this.mainLayout = mainLayout;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHabitSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHabitSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching by hand below keeps the returned view as this
    // layout's root, which bind needs because it casts that root to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_habit_summary, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHabitSummaryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Every null lookup breaks to the code after this block. Finishing the block means returning,
    // so the code after it runs only on failure.
    missingId: {
      id = R.id.audio_sliding_panel_include;
      // The include's root is first found as a plain View. If it is absent, the error names
      // audio_sliding_panel_include rather than any view inside the panel.
      View audioSlidingPanelInclude = ViewBindings.findChildViewById(rootView, id);
      if (audioSlidingPanelInclude == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method before the remaining ids
      // here are checked.
      AudioSlidingPanelBinding binding_audioSlidingPanelInclude = AudioSlidingPanelBinding.bind(audioSlidingPanelInclude);

      id = R.id.bottom_menu_indicator;
      View bottomMenuIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuIndicator == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.hsBooksButtonImageView;
      ImageView hsBooksButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (hsBooksButtonImageView == null) {
        break missingId;
      }

      id = R.id.hsBooksButtonTitle;
      TextView hsBooksButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (hsBooksButtonTitle == null) {
        break missingId;
      }

      id = R.id.hsBottomMenu;
      LinearLayout hsBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (hsBottomMenu == null) {
        break missingId;
      }

      id = R.id.hsDailyFocusButtonImageView;
      ImageView hsDailyFocusButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (hsDailyFocusButtonImageView == null) {
        break missingId;
      }

      id = R.id.hsDailyFocusButtonTitle;
      TextView hsDailyFocusButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (hsDailyFocusButtonTitle == null) {
        break missingId;
      }

      id = R.id.hsFragmentsContainer;
      NonSwipeableViewPager hsFragmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (hsFragmentsContainer == null) {
        break missingId;
      }

      id = R.id.hsHomePageButtonImageView;
      ImageView hsHomePageButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (hsHomePageButtonImageView == null) {
        break missingId;
      }

      id = R.id.hsHomePageButtonTitle;
      TextView hsHomePageButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (hsHomePageButtonTitle == null) {
        break missingId;
      }

      id = R.id.hsQuotesButtonImageView;
      ImageView hsQuotesButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (hsQuotesButtonImageView == null) {
        break missingId;
      }

      id = R.id.hsQuotesButtonTitle;
      TextView hsQuotesButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (hsQuotesButtonTitle == null) {
        break missingId;
      }

      id = R.id.hsUserProfileButtonImageView;
      ImageView hsUserProfileButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (hsUserProfileButtonImageView == null) {
        break missingId;
      }

      id = R.id.hsUserProfileButtonTitle;
      TextView hsUserProfileButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (hsUserProfileButtonTitle == null) {
        break missingId;
      }

      // No lookup and no id update: the root itself is the main layout, so id keeps
      // R.id.hsUserProfileButtonTitle until sliding_layout is set next.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.sliding_layout;
      // SlidingUpPanelLayout comes from an external panel library; like the other views, it must
      // be present somewhere below the root.
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      return new ActivityHabitSummaryBinding((RelativeLayout) rootView,
          binding_audioSlidingPanelInclude, bottomMenuIndicator, fragmentContainer,
          hsBooksButtonImageView, hsBooksButtonTitle, hsBottomMenu, hsDailyFocusButtonImageView,
          hsDailyFocusButtonTitle, hsFragmentsContainer, hsHomePageButtonImageView,
          hsHomePageButtonTitle, hsQuotesButtonImageView, hsQuotesButtonTitle,
          hsUserProfileButtonImageView, hsUserProfileButtonTitle, mainLayout, slidingLayout);
    }
    // id names the last lookup attempted because it is reassigned before each lookup. For example,
    // a missing sliding_layout reports that id and not hsUserProfileButtonTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
