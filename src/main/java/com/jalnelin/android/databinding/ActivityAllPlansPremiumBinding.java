/*
 * View binding for the activity_all_plans_premium layout, whose views are inflated straight into a
 * required parent that then becomes the binding's root. bind resolves twenty-two child views by id
 * in a fixed order and stops at the first missing one, throwing with its resource name. The views
 * include plan cards, price and promo texts, loading, read-failure and billing-unsupported panels,
 * and several image views. The root is kept as a plain View and never cast, so any parent type
 * works.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blure.complexview.ComplexView;
import com.jalnelin.android.R;

/**
 * Immutable holder: every view field is final and set once by the private constructor, which only
 * bind calls, after all lookups succeed.
 */
public final class ActivityAllPlansPremiumBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was given; typed as View because no
   * cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView allPlansDescription;

  /**
   * ComplexView comes from the com.blure.complexview library, so the card and plan layout fields
   * are not standard Android widgets.
   */
  @NonNull
  public final ComplexView cardView;

  @NonNull
  public final ImageView closeActivityIv;

  @NonNull
  public final ImageView emoticonIv;

  @NonNull
  public final ImageView lpAuthBackButtonImage;

  @NonNull
  public final ComplexView monthlyPlanLayout;

  @NonNull
  public final TextView perYearLabel;

  /**
   * The billing-unsupported, read-failure, loading and purchase-details panels are all bound up
   * front; bind does not look at which one is shown.
   */
  @NonNull
  public final LinearLayout premiumBillingNotSupported;

  @NonNull
  public final LinearLayout premiumDetailReadFailed;

  @NonNull
  public final RelativeLayout premiumLoadingContainer;

  @NonNull
  public final LinearLayout premiumPurchaseDetails;

  @NonNull
  public final TextView pricePerMonth;

  @NonNull
  public final TextView pricePerYear;

  @NonNull
  public final ProgressBar progressLoadingBar;

  /**
   * bind treats the promo price views as required like every other id, so the layout must always
   * contain them.
   */
  @NonNull
  public final TextView promoPricePerYear;

  @NonNull
  public final LinearLayout promoYearlyPriceViewGroup;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView yearSubscriptionHeaderTv;

  @NonNull
  public final ComplexView yearlyPlanLayout;

  @NonNull
  public final TextView yearlyPremiumDescriptionTextView;

  @NonNull
  public final TextView yearlyPricePerMonth;

  @NonNull
  public final TextView yearlyPriceSlashTextView;

  private ActivityAllPlansPremiumBinding(@NonNull View rootView,
      @NonNull TextView allPlansDescription, @NonNull ComplexView cardView,
      @NonNull ImageView closeActivityIv, @NonNull ImageView emoticonIv,
      @NonNull ImageView lpAuthBackButtonImage, @NonNull ComplexView monthlyPlanLayout,
      @NonNull TextView perYearLabel, @NonNull LinearLayout premiumBillingNotSupported,
      @NonNull LinearLayout premiumDetailReadFailed,
      @NonNull RelativeLayout premiumLoadingContainer,
      @NonNull LinearLayout premiumPurchaseDetails, @NonNull TextView pricePerMonth,
      @NonNull TextView pricePerYear, @NonNull ProgressBar progressLoadingBar,
      @NonNull TextView promoPricePerYear, @NonNull LinearLayout promoYearlyPriceViewGroup,
      @NonNull LinearLayout titleLayout, @NonNull TextView yearSubscriptionHeaderTv,
      @NonNull ComplexView yearlyPlanLayout, @NonNull TextView yearlyPremiumDescriptionTextView,
      @NonNull TextView yearlyPricePerMonth, @NonNull TextView yearlyPriceSlashTextView) {
    this.rootView = rootView;
    this.allPlansDescription = allPlansDescription;
    this.cardView = cardView;
    this.closeActivityIv = closeActivityIv;
    this.emoticonIv = emoticonIv;
    this.lpAuthBackButtonImage = lpAuthBackButtonImage;
    this.monthlyPlanLayout = monthlyPlanLayout;
    this.perYearLabel = perYearLabel;
    this.premiumBillingNotSupported = premiumBillingNotSupported;
    this.premiumDetailReadFailed = premiumDetailReadFailed;
    this.premiumLoadingContainer = premiumLoadingContainer;
    this.premiumPurchaseDetails = premiumPurchaseDetails;
    this.pricePerMonth = pricePerMonth;
    this.pricePerYear = pricePerYear;
    this.progressLoadingBar = progressLoadingBar;
    this.promoPricePerYear = promoPricePerYear;
    this.promoYearlyPriceViewGroup = promoYearlyPriceViewGroup;
    this.titleLayout = titleLayout;
    this.yearSubscriptionHeaderTv = yearSubscriptionHeaderTv;
    this.yearlyPlanLayout = yearlyPlanLayout;
    this.yearlyPremiumDescriptionTextView = yearlyPremiumDescriptionTextView;
    this.yearlyPricePerMonth = yearlyPricePerMonth;
    this.yearlyPriceSlashTextView = yearlyPriceSlashTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent given to inflate, not a view defined in the layout file.
    return rootView;
  }

  /**
   * A parent is needed because the inflated views go into it directly; there is no attachToParent
   * flag and no parent-free overload.
   */
  @NonNull
  public static ActivityAllPlansPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a named exception before inflation, since the inflater uses parent
    // as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches to parent; its return value is ignored because bind is given
    // parent instead.
    inflater.inflate(R.layout.activity_all_plans_premium, parent);
    // The binding's root is parent itself, so getRoot hands back the caller's ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static ActivityAllPlansPremiumBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // Labeled block: each lookup stores its id first, and a null result breaks out with that id
    // still set. Falling through to the return means all twenty-two views exist.
    missingId: {
      // Lookups run in this fixed order, so if several views are absent the message names the
      // earliest; with both card_view and emoticon_iv missing it reports card_view.
      id = R.id.allPlansDescription;
      TextView allPlansDescription = ViewBindings.findChildViewById(rootView, id);
      if (allPlansDescription == null) {
        break missingId;
      }

      id = R.id.card_view;
      ComplexView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close_activity_iv;
      ImageView closeActivityIv = ViewBindings.findChildViewById(rootView, id);
      if (closeActivityIv == null) {
        break missingId;
      }

      id = R.id.emoticon_iv;
      ImageView emoticonIv = ViewBindings.findChildViewById(rootView, id);
      if (emoticonIv == null) {
        break missingId;
      }

      id = R.id.lpAuthBackButtonImage;
      ImageView lpAuthBackButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (lpAuthBackButtonImage == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view with this id but another type fails at the
      // assignment with ClassCastException rather than returning null.
      id = R.id.monthly_plan_layout;
      ComplexView monthlyPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanLayout == null) {
        break missingId;
      }

      id = R.id.perYearLabel;
      TextView perYearLabel = ViewBindings.findChildViewById(rootView, id);
      if (perYearLabel == null) {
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

      id = R.id.pricePerMonth;
      TextView pricePerMonth = ViewBindings.findChildViewById(rootView, id);
      if (pricePerMonth == null) {
        break missingId;
      }

      id = R.id.pricePerYear;
      TextView pricePerYear = ViewBindings.findChildViewById(rootView, id);
      if (pricePerYear == null) {
        break missingId;
      }

      // Like every lookup, the ProgressBar type is enforced only by the assignment, not by a check
      // in ViewBindings.
      id = R.id.progressLoadingBar;
      ProgressBar progressLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingBar == null) {
        break missingId;
      }

      id = R.id.promoPricePerYear;
      TextView promoPricePerYear = ViewBindings.findChildViewById(rootView, id);
      if (promoPricePerYear == null) {
        break missingId;
      }

      id = R.id.promoYearlyPriceViewGroup;
      LinearLayout promoYearlyPriceViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (promoYearlyPriceViewGroup == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.year_subscription_header_tv;
      TextView yearSubscriptionHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (yearSubscriptionHeaderTv == null) {
        break missingId;
      }

      id = R.id.yearly_plan_layout;
      ComplexView yearlyPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanLayout == null) {
        break missingId;
      }

      id = R.id.yearlyPremiumDescriptionTextView;
      TextView yearlyPremiumDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPremiumDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.yearlyPricePerMonth;
      TextView yearlyPricePerMonth = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPricePerMonth == null) {
        break missingId;
      }

      id = R.id.yearlyPriceSlashTextView;
      TextView yearlyPriceSlashTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPriceSlashTextView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order;
      // rootView is passed uncast.
      return new ActivityAllPlansPremiumBinding(rootView, allPlansDescription, cardView,
          closeActivityIv, emoticonIv, lpAuthBackButtonImage, monthlyPlanLayout, perYearLabel,
          premiumBillingNotSupported, premiumDetailReadFailed, premiumLoadingContainer,
          premiumPurchaseDetails, pricePerMonth, pricePerYear, progressLoadingBar,
          promoPricePerYear, promoYearlyPriceViewGroup, titleLayout, yearSubscriptionHeaderTv,
          yearlyPlanLayout, yearlyPremiumDescriptionTextView, yearlyPricePerMonth,
          yearlyPriceSlashTextView);
    }
    // Reached only through a break, so id is the first view not found; getResources resolves its
    // name through the root's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
