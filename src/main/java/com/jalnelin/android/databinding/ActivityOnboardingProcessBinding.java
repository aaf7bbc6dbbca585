/*
 * Collects typed references to the eight id-bearing views of the activity_onboarding_process
 * layout, among them the ViewPager2, the tab strip and the previous and next buttons. inflate
 * builds the layout and passes its root to bind. bind looks each id up below the root and either
 * throws an exception naming the first missing one or constructs the binding.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalnelin.android.R;

public final class ActivityOnboardingProcessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bottomNavigationLayout;

  @NonNull
  public final CardView categoryImageCardview;

  /**
   * A Guideline is a ConstraintLayout helper view; it must still exist under this id for bind to
   * succeed.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ViewPager2 onboardingViewPager;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityOnboardingProcessBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomNavigationLayout, @NonNull CardView categoryImageCardview,
      @NonNull Guideline guideline, @NonNull Button nextButton,
      @NonNull ViewPager2 onboardingViewPager, @NonNull Button previousButton,
      @NonNull NestedScrollView scrollView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.bottomNavigationLayout = bottomNavigationLayout;
    this.categoryImageCardview = categoryImageCardview;
    this.guideline = guideline;
    this.nextButton = nextButton;
    this.onboardingViewPager = onboardingViewPager;
    this.previousButton = previousButton;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching by hand afterwards keeps bind working
    // on this layout's root rather than on the parent.
    View root = inflater.inflate(R.layout.activity_onboarding_process, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingProcessBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The first null result breaks out here to the error path; the success path returns from
    // inside the block.
    missingId: {
      id = R.id.bottom_navigation_layout;
      ConstraintLayout bottomNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationLayout == null) {
        break missingId;
      }

      id = R.id.category_image_cardview;
      CardView categoryImageCardview = ViewBindings.findChildViewById(rootView, id);
      if (categoryImageCardview == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.onboarding_view_pager;
      ViewPager2 onboardingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingViewPager == null) {
        break missingId;
      }

      id = R.id.previous_button;
      Button previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root class fails this cast with
      // ClassCastException.
      return new ActivityOnboardingProcessBinding((RelativeLayout) rootView,
          bottomNavigationLayout, categoryImageCardview, guideline, nextButton,
          onboardingViewPager, previousButton, scrollView, tabLayout);
    }
    // getResourceName turns the stored int id back into its package:id/name form, for example one
    // ending in id/tab_layout when the tab strip is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
