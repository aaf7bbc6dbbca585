/*
 * Binds the views of the activity_purchase_page layout to typed fields, so callers can reach each
 * one without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up every required child by id in a fixed order and builds an instance only once
 * all of them are found. A missing child stops the lookup at that point and bind throws a
 * NullPointerException naming the id, so an instance that exists always has every field filled.
 * The root must be a RelativeLayout, because both getRoot and the cast in bind rely on it.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class ActivityPurchasePageBinding implements ViewBinding {
  /**
   * Top view of the layout, set once by bind and handed back by getRoot; it is never looked up by
   * id, only cast from the view bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allPlansDescription;

  @NonNull
  public final ImageView closeActivityIv;

  @NonNull
  public final CardView day7CardViewIcon;

  @NonNull
  public final TextView day7Description;

  @NonNull
  public final TextView day7Title;

  @NonNull
  public final LinearLayout premiumBillingNotSupported;

  @NonNull
  public final LinearLayout premiumDetailReadFailed;

  @NonNull
  public final RelativeLayout premiumLoadingContainer;

  @NonNull
  public final LinearLayout premiumPurchaseDetails;

  @NonNull
  public final TextView pricePerYear;

  @NonNull
  public final ProgressBar progressLoadingBar;

  @NonNull
  public final TextView seeAllPlansTv;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final CardView todayCardViewIcon;

  @NonNull
  public final TextView todayDescription;

  @NonNull
  public final TextView todayTitle;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final LinearLayout yearlyPlanLayout;

  /**
   * Private so that bind is the only way in; it stores views that bind has already checked for
   * null, so none of the public fields is ever null.
   */
  private ActivityPurchasePageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allPlansDescription, @NonNull ImageView closeActivityIv,
      @NonNull CardView day7CardViewIcon, @NonNull TextView day7Description,
      @NonNull TextView day7Title, @NonNull LinearLayout premiumBillingNotSupported,
      @NonNull LinearLayout premiumDetailReadFailed, @NonNull RelativeLayout premiumLoadingContainer,
      @NonNull LinearLayout premiumPurchaseDetails, @NonNull TextView pricePerYear,
      @NonNull ProgressBar progressLoadingBar, @NonNull TextView seeAllPlansTv,
      @NonNull LinearLayout titleLayout, @NonNull CardView todayCardViewIcon,
      @NonNull TextView todayDescription, @NonNull TextView todayTitle,
      @NonNull RelativeLayout topBar, @NonNull LinearLayout yearlyPlanLayout) {
    this.rootView = rootView;
    this.allPlansDescription = allPlansDescription;
    this.closeActivityIv = closeActivityIv;
    this.day7CardViewIcon = day7CardViewIcon;
    this.day7Description = day7Description;
    this.day7Title = day7Title;
    this.premiumBillingNotSupported = premiumBillingNotSupported;
    this.premiumDetailReadFailed = premiumDetailReadFailed;
    this.premiumLoadingContainer = premiumLoadingContainer;
    this.premiumPurchaseDetails = premiumPurchaseDetails;
    this.pricePerYear = pricePerYear;
    this.progressLoadingBar = progressLoadingBar;
    this.seeAllPlansTv = seeAllPlansTv;
    this.titleLayout = titleLayout;
    this.todayCardViewIcon = todayCardViewIcon;
    this.todayDescription = todayDescription;
    this.todayTitle = todayTitle;
    this.topBar = topBar;
    this.yearlyPlanLayout = yearlyPlanLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind was given, so after inflate(inflater, parent, true) this is the
    // child that was added to parent, not parent itself.
    return rootView;
  }

  @NonNull
  public static ActivityPurchasePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a container,
    // or set it as content, before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchasePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is asked for, because
    // LayoutInflater.inflate returns the parent rather than the inflated view when it attaches,
    // and bind needs the layout's own root. Passing parent still lets the inflater build layout
    // params for the root from it.
    View root = inflater.inflate(R.layout.activity_purchase_page, parent, false);
    // Attaching is done by hand here; with attachToParent true the parent must be non-null, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchasePageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The labeled block acts as an early exit: any null lookup breaks to the code after the block
    // with id still holding the failed id, while the success path returns from inside. Checks run
    // in the listed order, so when several views are missing only the first is reported; with both
    // day7_title and topBar gone, for example, the message names day7_title.
    missingId: {
      id = R.id.allPlansDescription;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing under it has this id or when rootView is not a ViewGroup; a view
      // of a different class under this id fails the assignment with ClassCastException instead.
      TextView allPlansDescription = ViewBindings.findChildViewById(rootView, id);
      if (allPlansDescription == null) {
        break missingId;
      }

      id = R.id.close_activity_iv;
      ImageView closeActivityIv = ViewBindings.findChildViewById(rootView, id);
      if (closeActivityIv == null) {
        break missingId;
      }

      id = R.id.day7_card_view_icon;
      CardView day7CardViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (day7CardViewIcon == null) {
        break missingId;
      }

      id = R.id.day7_description;
      TextView day7Description = ViewBindings.findChildViewById(rootView, id);
      if (day7Description == null) {
        break missingId;
      }

      id = R.id.day7_title;
      TextView day7Title = ViewBindings.findChildViewById(rootView, id);
      if (day7Title == null) {
        break missingId;
      }

      id = R.id.premiumBillingNotSupported;
      LinearLayout premiumBillingNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (premiumBillingNotSupported == null) {
        break missingId;
      }

      id = R.id.premiumDetailReadFailed;
      LinearLayout premiumDetailReadFailed = ViewBindings.findChildViewById(rootView, id);
      if (premiumDetailReadFailed == null) {
        break missingId;
      }

      id = R.id.premiumLoadingContainer;
      RelativeLayout premiumLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (premiumLoadingContainer == null) {
        break missingId;
      }

      id = R.id.premiumPurchaseDetails;
      LinearLayout premiumPurchaseDetails = ViewBindings.findChildViewById(rootView, id);
      if (premiumPurchaseDetails == null) {
        break missingId;
      }

      id = R.id.pricePerYear;
      TextView pricePerYear = ViewBindings.findChildViewById(rootView, id);
      if (pricePerYear == null) {
        break missingId;
      }

      id = R.id.progressLoadingBar;
      ProgressBar progressLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingBar == null) {
        break missingId;
      }

      id = R.id.see_all_plans_tv;
      TextView seeAllPlansTv = ViewBindings.findChildViewById(rootView, id);
      if (seeAllPlansTv == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.today_card_view_icon;
      CardView todayCardViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (todayCardViewIcon == null) {
        break missingId;
      }

      id = R.id.today_description;
      TextView todayDescription = ViewBindings.findChildViewById(rootView, id);
      if (todayDescription == null) {
        break missingId;
      }

      id = R.id.today_title;
      TextView todayTitle = ViewBindings.findChildViewById(rootView, id);
      if (todayTitle == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.yearly_plan_layout;
      LinearLayout yearlyPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanLayout == null) {
        break missingId;
      }

      // Every child has been found by this point; the cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new ActivityPurchasePageBinding((RelativeLayout) rootView, allPlansDescription,
          closeActivityIv, day7CardViewIcon, day7Description, day7Title, premiumBillingNotSupported,
          premiumDetailReadFailed, premiumLoadingContainer, premiumPurchaseDetails, pricePerYear,
          progressLoadingBar, seeAllPlansTv, titleLayout, todayCardViewIcon, todayDescription,
          todayTitle, topBar, yearlyPlanLayout);
    }
    // getResourceName gives the full package:type/entry name, e.g.
    // "com.jalnelin.android:id/topBar" when topBar was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes straight out through both inflate overloads to
    // their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
