/*
 * Holds typed references to every view with an id in the activity_go_pro layout, so callers can
 * reach those views without their own findViewById calls. Callers get an instance in one of two
 * ways: inflate builds the layout and then delegates to bind, or bind is called on a root that is
 * already inflated. bind looks up twenty-two views in a fixed order and stops at the first one
 * that is absent, throwing an exception that names that view's resource id; otherwise it passes
 * all of them to the private constructor. Every field is final and set once, so an instance keeps
 * pointing at the views found when it was bound.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blure.complexview.ComplexView;
import com.jalnelin.android.R;

public final class ActivityGoProBinding implements ViewBinding {
  /**
   * The layout's outermost view. It is kept private and exposed only through getRoot, whose return
   * type is narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allPlansDescription;

  @NonNull
  public final ImageView closeActivityIv;

  @NonNull
  public final TextView day5Description;

  @NonNull
  public final ImageView day5Iv;

  @NonNull
  public final TextView day5Title;

  @NonNull
  public final TextView day7Description;

  @NonNull
  public final ImageView day7Iv;

  @NonNull
  public final TextView day7Title;

  @NonNull
  public final ImageView lpAuthBackButtonImage;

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
  public final ComplexView progressCardview;

  @NonNull
  public final ProgressBar progressLoadingBar;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView todayDescription;

  @NonNull
  public final ImageView todayIv;

  @NonNull
  public final TextView todayTitle;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final LinearLayout yearlyPlanLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor just stores them.
   */
  private ActivityGoProBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allPlansDescription, @NonNull ImageView closeActivityIv,
      @NonNull TextView day5Description, @NonNull ImageView day5Iv, @NonNull TextView day5Title,
      @NonNull TextView day7Description, @NonNull ImageView day7Iv, @NonNull TextView day7Title,
      @NonNull ImageView lpAuthBackButtonImage, @NonNull LinearLayout premiumBillingNotSupported,
      @NonNull LinearLayout premiumDetailReadFailed,
      @NonNull RelativeLayout premiumLoadingContainer,
      @NonNull LinearLayout premiumPurchaseDetails, @NonNull TextView pricePerYear,
      @NonNull ComplexView progressCardview, @NonNull ProgressBar progressLoadingBar,
      @NonNull LinearLayout titleLayout, @NonNull TextView todayDescription,
      @NonNull ImageView todayIv, @NonNull TextView todayTitle, @NonNull RelativeLayout topBar,
      @NonNull LinearLayout yearlyPlanLayout) {
    this.rootView = rootView;
    this.allPlansDescription = allPlansDescription;
    this.closeActivityIv = closeActivityIv;
    this.day5Description = day5Description;
    this.day5Iv = day5Iv;
    this.day5Title = day5Title;
    this.day7Description = day7Description;
    this.day7Iv = day7Iv;
    this.day7Title = day7Title;
    this.lpAuthBackButtonImage = lpAuthBackButtonImage;
    this.premiumBillingNotSupported = premiumBillingNotSupported;
    this.premiumDetailReadFailed = premiumDetailReadFailed;
    this.premiumLoadingContainer = premiumLoadingContainer;
    this.premiumPurchaseDetails = premiumPurchaseDetails;
    this.pricePerYear = pricePerYear;
    this.progressCardview = progressCardview;
    this.progressLoadingBar = progressLoadingBar;
    this.titleLayout = titleLayout;
    this.todayDescription = todayDescription;
    this.todayIv = todayIv;
    this.todayTitle = todayTitle;
    this.topBar = topBar;
    this.yearlyPlanLayout = yearlyPlanLayout;
  }

  /**
   * Returns the view that was passed to bind (or created by inflate), which bind cast to
   * RelativeLayout before construction.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root is created without parent layout params and is
   * left detached.
   */
  @NonNull
  public static ActivityGoProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given: the parent is used only to
    // build the root's layout params, and the attach is done by hand below so that bind always
    // receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_go_pro, parent, false);
    // A true flag requires a non-null parent; inflate(inflater) passes false, so its null parent
    // is never dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected ids, but the root itself must be a
   * RelativeLayout because it is cast before construction.
   */
  @NonNull
  public static ActivityGoProBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Labeled block: each null result breaks out to the error code after the block, so the first
    // missing view ends the search and later ids are never looked up; only the success path
    // reaches the return inside.
    missingId: {
      id = R.id.allPlansDescription;
      // findChildViewById searches below rootView and returns null when no view carries the id.
      // Because the result is assigned to a declared type, a view of a different class under this
      // id fails with ClassCastException rather than with the missing-view error.
      TextView allPlansDescription = ViewBindings.findChildViewById(rootView, id);
      if (allPlansDescription == null) {
        break missingId;
      }

      id = R.id.close_activity_iv;
      ImageView closeActivityIv = ViewBindings.findChildViewById(rootView, id);
      if (closeActivityIv == null) {
        break missingId;
      }

      id = R.id.day_5_description;
      TextView day5Description = ViewBindings.findChildViewById(rootView, id);
      if (day5Description == null) {
        break missingId;
      }

      id = R.id.day_5_iv;
      ImageView day5Iv = ViewBindings.findChildViewById(rootView, id);
      if (day5Iv == null) {
        break missingId;
      }

      id = R.id.day_5_title;
      TextView day5Title = ViewBindings.findChildViewById(rootView, id);
      if (day5Title == null) {
        break missingId;
      }

      id = R.id.day_7_description;
      TextView day7Description = ViewBindings.findChildViewById(rootView, id);
      if (day7Description == null) {
        break missingId;
      }

      id = R.id.day_7_iv;
      ImageView day7Iv = ViewBindings.findChildViewById(rootView, id);
      if (day7Iv == null) {
        break missingId;
      }

      id = R.id.day_7_title;
      TextView day7Title = ViewBindings.findChildViewById(rootView, id);
      if (day7Title == null) {
        break missingId;
      }

      id = R.id.lpAuthBackButtonImage;
      ImageView lpAuthBackButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (lpAuthBackButtonImage == null) {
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

      // ComplexView comes from an external library and is looked up like the platform widgets;
      // this binding depends only on its class.
      id = R.id.progress_cardview;
      ComplexView progressCardview = ViewBindings.findChildViewById(rootView, id);
      if (progressCardview == null) {
        break missingId;
      }

      id = R.id.progressLoadingBar;
      ProgressBar progressLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingBar == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.today_description;
      TextView todayDescription = ViewBindings.findChildViewById(rootView, id);
      if (todayDescription == null) {
        break missingId;
      }

      id = R.id.today_iv;
      ImageView todayIv = ViewBindings.findChildViewById(rootView, id);
      if (todayIv == null) {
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

      // Reached only when all twenty-two lookups succeed. The cast of rootView throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityGoProBinding((RelativeLayout) rootView, allPlansDescription,
          closeActivityIv, day5Description, day5Iv, day5Title, day7Description, day7Iv, day7Title,
          lpAuthBackButtonImage, premiumBillingNotSupported, premiumDetailReadFailed,
          premiumLoadingContainer, premiumPurchaseDetails, pricePerYear, progressCardview,
          progressLoadingBar, titleLayout, todayDescription, todayIv, todayTitle, topBar,
          yearlyPlanLayout);
    }
    // id still holds the value set just before the failed lookup. For example, if day_5_iv is
    // absent, id is R.id.day_5_iv, and getResourceName yields its full package:type/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals a required view that resolved to null, and its message names
    // the exact missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
