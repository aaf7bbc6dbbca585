/*
 * Binds the lp_welcome_fragment layout to typed fields for a Button, a LinearLayout, a TabLayout
 * and a ViewPager, with a LinearLayout root. Either inflate overload inflates the layout and
 * passes the result to bind. bind looks up each id in turn and either returns a complete binding
 * or throws, naming the first id that was absent.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnelin.android.R;

public final class LpWelcomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextSlideButton;

  @NonNull
  public final LinearLayout nextSlidePanel;

  @NonNull
  public final TabLayout wizardDots;

  @NonNull
  public final ViewPager wizardPager;

  /**
   * Reached only from bind, after every view has been found non-null.
   */
  private LpWelcomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button nextSlideButton,
      @NonNull LinearLayout nextSlidePanel, @NonNull TabLayout wizardDots,
      @NonNull ViewPager wizardPager) {
    this.rootView = rootView;
    this.nextSlideButton = nextSlideButton;
    this.nextSlidePanel = nextSlidePanel;
    this.wizardDots = wizardDots;
    this.wizardPager = wizardPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpWelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpWelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root itself; the parent, if any,
    // only supplies layout params, and attaching is done separately below. attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.lp_welcome_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpWelcomeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order; for example, if nextSlideButton is present but
      // nextSlidePanel is absent, id holds R.id.nextSlidePanel when the block is left.
      id = R.id.nextSlideButton;
      Button nextSlideButton = ViewBindings.findChildViewById(rootView, id);
      if (nextSlideButton == null) {
        break missingId;
      }

      id = R.id.nextSlidePanel;
      LinearLayout nextSlidePanel = ViewBindings.findChildViewById(rootView, id);
      if (nextSlidePanel == null) {
        break missingId;
      }

      id = R.id.wizardDots;
      TabLayout wizardDots = ViewBindings.findChildViewById(rootView, id);
      if (wizardDots == null) {
        break missingId;
      }

      id = R.id.wizardPager;
      ViewPager wizardPager = ViewBindings.findChildViewById(rootView, id);
      if (wizardPager == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last, so a root of another class throws ClassCastException
      // only after all four views were found.
      return new LpWelcomeFragmentBinding((LinearLayout) rootView, nextSlideButton, nextSlidePanel,
          wizardDots, wizardPager);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
