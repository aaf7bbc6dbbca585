/*
 * Holds typed references to the views of the settings screen layout so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * methods, which both end in bind, or passes an already inflated root to bind directly. bind
 * resolves every required child by its id and only then builds the instance through the private
 * constructor, so all public fields are set and non-null once an object exists. The object keeps
 * no state beyond these references and never reassigns them after construction.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

/**
 * Implements ViewBinding so code that handles bindings generically can obtain the layout root
 * through getRoot.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The top view of the inflated layout; bind casts it to RelativeLayout, so a root of any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appVersionTv;

  @NonNull
  public final CardView categoryImageCardview;

  @NonNull
  public final LinearLayout changeThemeLabel;

  @NonNull
  public final TextView changeThemeValue;

  @NonNull
  public final LinearLayout contactUsTv;

  @NonNull
  public final RelativeLayout deleteAccountRl;

  @NonNull
  public final TextView deleteAccountTv;

  @NonNull
  public final ProgressBar progressLoadingBar;

  @NonNull
  public final SwitchCompat saDailyReminderSwitch;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking up a child,
   * which exposes it publicly while rootView stays private.
   */
  @NonNull
  public final RelativeLayout settingsFragmentContainer;

  @NonNull
  public final LinearLayout sfAboutButton;

  @NonNull
  public final LinearLayout sfGetFreeAccess;

  @NonNull
  public final TextView sfLoginTypeDetailLabel;

  @NonNull
  public final TextView sfLogout;

  @NonNull
  public final LinearLayout sfPrivacyPolicyButton;

  @NonNull
  public final LinearLayout sfRestorePurchase;

  @NonNull
  public final LinearLayout sfTermsOfUseButton;

  @NonNull
  public final TextView sfUserType;

  @NonNull
  public final LinearLayout userTypeLinear;

  /**
   * Private so that bind is the only path to an instance, which guarantees every argument here has
   * already passed its null check.
   */
  private FragmentSettingsBinding(@NonNull RelativeLayout rootView, @NonNull TextView appVersionTv,
      @NonNull CardView categoryImageCardview, @NonNull LinearLayout changeThemeLabel,
      @NonNull TextView changeThemeValue, @NonNull LinearLayout contactUsTv,
      @NonNull RelativeLayout deleteAccountRl, @NonNull TextView deleteAccountTv,
      @NonNull ProgressBar progressLoadingBar, @NonNull SwitchCompat saDailyReminderSwitch,
      @NonNull RelativeLayout settingsFragmentContainer, @NonNull LinearLayout sfAboutButton,
      @NonNull LinearLayout sfGetFreeAccess, @NonNull TextView sfLoginTypeDetailLabel,
      @NonNull TextView sfLogout, @NonNull LinearLayout sfPrivacyPolicyButton,
      @NonNull LinearLayout sfRestorePurchase, @NonNull LinearLayout sfTermsOfUseButton,
      @NonNull TextView sfUserType, @NonNull LinearLayout userTypeLinear) {
    this.rootView = rootView;
    this.appVersionTv = appVersionTv;
    this.categoryImageCardview = categoryImageCardview;
    this.changeThemeLabel = changeThemeLabel;
    this.changeThemeValue = changeThemeValue;
    this.contactUsTv = contactUsTv;
    this.deleteAccountRl = deleteAccountRl;
    this.deleteAccountTv = deleteAccountTv;
    this.progressLoadingBar = progressLoadingBar;
    this.saDailyReminderSwitch = saDailyReminderSwitch;
    this.settingsFragmentContainer = settingsFragmentContainer;
    this.sfAboutButton = sfAboutButton;
    this.sfGetFreeAccess = sfGetFreeAccess;
    this.sfLoginTypeDetailLabel = sfLoginTypeDetailLabel;
    this.sfLogout = sfLogout;
    this.sfPrivacyPolicyButton = sfPrivacyPolicyButton;
    this.sfRestorePurchase = sfRestorePurchase;
    this.sfTermsOfUseButton = sfTermsOfUseButton;
    this.sfUserType = sfUserType;
    this.userTypeLinear = userTypeLinear;
  }

  /**
   * Returns the exact view that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to derive layout params for the root.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false even when attaching, so the returned view is the layout root
    // rather than the parent, while passing parent still lets its layout params apply; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree is checked by bind, so a missing view throws before the caller
    // receives any binding.
    return bind(root);
  }

  /**
   * Each lookup first stores its target in id and then breaks out of the labeled block on a null
   * result, so after a break id holds exactly the id that was missing; lookups run in field order,
   * so only the first missing view is reported.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_version_tv;
      TextView appVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTv == null) {
        break missingId;
      }

      id = R.id.category_image_cardview;
      CardView categoryImageCardview = ViewBindings.findChildViewById(rootView, id);
      if (categoryImageCardview == null) {
        break missingId;
      }

      id = R.id.change_theme_label;
      LinearLayout changeThemeLabel = ViewBindings.findChildViewById(rootView, id);
      if (changeThemeLabel == null) {
        break missingId;
      }

      id = R.id.change_theme_value;
      TextView changeThemeValue = ViewBindings.findChildViewById(rootView, id);
      if (changeThemeValue == null) {
        break missingId;
      }

      id = R.id.contact_us_tv;
      LinearLayout contactUsTv = ViewBindings.findChildViewById(rootView, id);
      if (contactUsTv == null) {
        break missingId;
      }

      id = R.id.delete_account_rl;
      RelativeLayout deleteAccountRl = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountRl == null) {
        break missingId;
      }

      id = R.id.delete_account_tv;
      TextView deleteAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTv == null) {
        break missingId;
      }

      id = R.id.progressLoadingBar;
      ProgressBar progressLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingBar == null) {
        break missingId;
      }

      id = R.id.saDailyReminderSwitch;
      SwitchCompat saDailyReminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (saDailyReminderSwitch == null) {
        break missingId;
      }

      // Not looked up: the container is the root view itself, so this cast and the one in the
      // constructor call refer to the same object.
      RelativeLayout settingsFragmentContainer = (RelativeLayout) rootView;

      id = R.id.sfAboutButton;
      LinearLayout sfAboutButton = ViewBindings.findChildViewById(rootView, id);
      if (sfAboutButton == null) {
        break missingId;
      }

      id = R.id.sfGetFreeAccess;
      LinearLayout sfGetFreeAccess = ViewBindings.findChildViewById(rootView, id);
      if (sfGetFreeAccess == null) {
        break missingId;
      }

      id = R.id.sfLoginTypeDetailLabel;
      TextView sfLoginTypeDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (sfLoginTypeDetailLabel == null) {
        break missingId;
      }

      id = R.id.sfLogout;
      TextView sfLogout = ViewBindings.findChildViewById(rootView, id);
      if (sfLogout == null) {
        break missingId;
      }

      id = R.id.sfPrivacyPolicyButton;
      LinearLayout sfPrivacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (sfPrivacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.sfRestorePurchase;
      LinearLayout sfRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (sfRestorePurchase == null) {
        break missingId;
      }

      id = R.id.sfTermsOfUseButton;
      LinearLayout sfTermsOfUseButton = ViewBindings.findChildViewById(rootView, id);
      if (sfTermsOfUseButton == null) {
        break missingId;
      }

      id = R.id.sfUserType;
      TextView sfUserType = ViewBindings.findChildViewById(rootView, id);
      if (sfUserType == null) {
        break missingId;
      }

      id = R.id.user_type_linear;
      LinearLayout userTypeLinear = ViewBindings.findChildViewById(rootView, id);
      if (userTypeLinear == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new FragmentSettingsBinding((RelativeLayout) rootView, appVersionTv,
          categoryImageCardview, changeThemeLabel, changeThemeValue, contactUsTv, deleteAccountRl,
          deleteAccountTv, progressLoadingBar, saDailyReminderSwitch, settingsFragmentContainer,
          sfAboutButton, sfGetFreeAccess, sfLoginTypeDetailLabel, sfLogout, sfPrivacyPolicyButton,
          sfRestorePurchase, sfTermsOfUseButton, sfUserType, userTypeLinear);
    }
    // Turns the failing id into its resource name for the message; for example, if sfLogout were
    // absent, id would still equal R.id.sfLogout, and the message would name that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
