/*
 * Binds a guide screen whose root is a RelativeLayout to typed references for its views. inflate
 * loads the fragment_mentorist_guide layout, optionally adds it to a parent, and hands the root to
 * bind. bind looks up each required child by id. If every lookup succeeds, it passes the views to
 * the private constructor, which stores them in final fields. If one is missing, it throws a
 * NullPointerException naming the first absent id. Callers reach the views through the public
 * fields and the root through getRoot.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

/**
 * Holds one field per view with an id in the layout. Instances come only from bind, so once an
 * object exists every field is set and non-null.
 */
public final class FragmentMentoristGuideBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; the same object is also stored as fragmentHomePageContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addToADailyFocusDescriptionTv;

  @NonNull
  public final CardView addToADailyFocusIv;

  @NonNull
  public final TextView addToADailyFocusTv;

  @NonNull
  public final ImageView closeFragmentIv;

  @NonNull
  public final TextView enableNotificationsDescriptionTv;

  @NonNull
  public final CardView enableNotificationsIv;

  @NonNull
  public final TextView enableNotificationsTv;

  @NonNull
  public final LinearLayout fragmentGuideContainer;

  /**
   * Not looked up as a child: bind casts the root itself to this type, so it is the same view that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout fragmentHomePageContainer;

  @NonNull
  public final TextView returnToYourFocusDescriptionTv;

  @NonNull
  public final CardView returnToYourFocusIv;

  @NonNull
  public final TextView returnToYourFocusTv;

  @NonNull
  public final TextView startReadingDescriptionTv;

  @NonNull
  public final CardView startReadingIv;

  @NonNull
  public final TextView startReadingTv;

  /**
   * Private, so a binding can only be made by bind after all lookups have passed; the arguments
   * follow the field order of the class.
   */
  private FragmentMentoristGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addToADailyFocusDescriptionTv, @NonNull CardView addToADailyFocusIv,
      @NonNull TextView addToADailyFocusTv, @NonNull ImageView closeFragmentIv,
      @NonNull TextView enableNotificationsDescriptionTv, @NonNull CardView enableNotificationsIv,
      @NonNull TextView enableNotificationsTv, @NonNull LinearLayout fragmentGuideContainer,
      @NonNull RelativeLayout fragmentHomePageContainer,
      @NonNull TextView returnToYourFocusDescriptionTv, @NonNull CardView returnToYourFocusIv,
      @NonNull TextView returnToYourFocusTv, @NonNull TextView startReadingDescriptionTv,
      @NonNull CardView startReadingIv, @NonNull TextView startReadingTv) {
    this.rootView = rootView;
    this.addToADailyFocusDescriptionTv = addToADailyFocusDescriptionTv;
    this.addToADailyFocusIv = addToADailyFocusIv;
    this.addToADailyFocusTv = addToADailyFocusTv;
    this.closeFragmentIv = closeFragmentIv;
    this.enableNotificationsDescriptionTv = enableNotificationsDescriptionTv;
    this.enableNotificationsIv = enableNotificationsIv;
    this.enableNotificationsTv = enableNotificationsTv;
    this.fragmentGuideContainer = fragmentGuideContainer;
    this.fragmentHomePageContainer = fragmentHomePageContainer;
    this.returnToYourFocusDescriptionTv = returnToYourFocusDescriptionTv;
    this.returnToYourFocusIv = returnToYourFocusIv;
    this.returnToYourFocusTv = returnToYourFocusTv;
    this.startReadingDescriptionTv = startReadingDescriptionTv;
    this.startReadingIv = startReadingIv;
    this.startReadingTv = startReadingTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMentoristGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMentoristGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters for the
    // root. The view is added by hand below, so the returned view is the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_mentorist_guide, parent, false);
    // When attachToParent is true the parent must be non-null; with a null parent the addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so a missing view still fails after the root has
    // joined the parent.
    return bind(root);
  }

  /**
   * Takes the root of an already inflated fragment_mentorist_guide layout; the root must be a
   * RelativeLayout or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentMentoristGuideBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // For example, if the first three lookups succeed and close_fragment_iv is absent, the break
    // leaves id holding R.id.close_fragment_iv, the remaining lookups are skipped and the message
    // reports that resource name.
    missingId: {
      id = R.id.add_to_a_daily_focus_description_tv;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id; a null here is the only way to leave the block other than the return.
      TextView addToADailyFocusDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (addToADailyFocusDescriptionTv == null) {
        break missingId;
      }

      id = R.id.add_to_a_daily_focus_iv;
      CardView addToADailyFocusIv = ViewBindings.findChildViewById(rootView, id);
      if (addToADailyFocusIv == null) {
        break missingId;
      }

      id = R.id.add_to_a_daily_focus_tv;
      TextView addToADailyFocusTv = ViewBindings.findChildViewById(rootView, id);
      if (addToADailyFocusTv == null) {
        break missingId;
      }

      id = R.id.close_fragment_iv;
      ImageView closeFragmentIv = ViewBindings.findChildViewById(rootView, id);
      if (closeFragmentIv == null) {
        break missingId;
      }

      id = R.id.enable_notifications_description_tv;
      TextView enableNotificationsDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (enableNotificationsDescriptionTv == null) {
        break missingId;
      }

      id = R.id.enable_notifications_iv;
      CardView enableNotificationsIv = ViewBindings.findChildViewById(rootView, id);
      if (enableNotificationsIv == null) {
        break missingId;
      }

      id = R.id.enable_notifications_tv;
      TextView enableNotificationsTv = ViewBindings.findChildViewById(rootView, id);
      if (enableNotificationsTv == null) {
        break missingId;
      }

      id = R.id.fragment_guide_container;
      LinearLayout fragmentGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGuideContainer == null) {
        break missingId;
      }

      // Needs no null check because the root is always present; a root of another type fails here
      // with ClassCastException rather than with the missing-view message.
      RelativeLayout fragmentHomePageContainer = (RelativeLayout) rootView;

      id = R.id.return_to_your_focus_description_tv;
      TextView returnToYourFocusDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (returnToYourFocusDescriptionTv == null) {
        break missingId;
      }

      id = R.id.return_to_your_focus_iv;
      CardView returnToYourFocusIv = ViewBindings.findChildViewById(rootView, id);
      if (returnToYourFocusIv == null) {
        break missingId;
      }

      id = R.id.return_to_your_focus_tv;
      TextView returnToYourFocusTv = ViewBindings.findChildViewById(rootView, id);
      if (returnToYourFocusTv == null) {
        break missingId;
      }

      id = R.id.start_reading_description_tv;
      TextView startReadingDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (startReadingDescriptionTv == null) {
        break missingId;
      }

      id = R.id.start_reading_iv;
      CardView startReadingIv = ViewBindings.findChildViewById(rootView, id);
      if (startReadingIv == null) {
        break missingId;
      }

      id = R.id.start_reading_tv;
      TextView startReadingTv = ViewBindings.findChildViewById(rootView, id);
      if (startReadingTv == null) {
        break missingId;
      }

      // Reached only when all fourteen child lookups succeeded; the root is passed twice, as
      // rootView and as fragmentHomePageContainer.
      return new FragmentMentoristGuideBinding((RelativeLayout) rootView,
          addToADailyFocusDescriptionTv, addToADailyFocusIv, addToADailyFocusTv, closeFragmentIv,
          enableNotificationsDescriptionTv, enableNotificationsIv, enableNotificationsTv,
          fragmentGuideContainer, fragmentHomePageContainer, returnToYourFocusDescriptionTv,
          returnToYourFocusIv, returnToYourFocusTv, startReadingDescriptionTv, startReadingIv,
          startReadingTv);
    }
    // Turns the numeric id into its full resource name so the error message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because no later id is checked once one is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
