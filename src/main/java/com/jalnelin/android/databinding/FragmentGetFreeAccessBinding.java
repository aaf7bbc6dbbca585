/*
 * Wraps the views of the fragment_get_free_access layout so callers reach them as typed fields.
 * Both inflate overloads inflate the layout unattached, add it to the parent only when asked, and
 * hand the root to bind. bind looks up six required children by id and throws as soon as one is
 * absent. The resulting object only holds view references and reads or writes no view state.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentGetFreeAccessBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind fills it by casting the
   * supplied view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final TextView getFreeAccessForFriendsTv;

  @NonNull
  public final EditText referralLinkEt;

  @NonNull
  public final Button shareAppButton;

  @NonNull
  public final RelativeLayout topBar;

  private FragmentGetFreeAccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull Button copyButton, @NonNull TextView getFreeAccessForFriendsTv,
      @NonNull EditText referralLinkEt, @NonNull Button shareAppButton,
      @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.copyButton = copyButton;
    this.getFreeAccessForFriendsTv = getFreeAccessForFriendsTv;
    this.referralLinkEt = referralLinkEt;
    this.shareAppButton = shareAppButton;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetFreeAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's XML layout parameters are not resolved against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetFreeAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the returned view is the layout root
    // rather than the parent; addView then attaches it. A true attachToParent with a null parent
    // fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_get_free_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetFreeAccessBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    missingId: {
      id = R.id.backButton;
      // Lookups run in this fixed order and stop at the first miss: if copyButton and topBar are
      // both absent, the message names copyButton.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.copyButton;
      Button copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.get_free_access_for_friends_tv;
      TextView getFreeAccessForFriendsTv = ViewBindings.findChildViewById(rootView, id);
      if (getFreeAccessForFriendsTv == null) {
        break missingId;
      }

      id = R.id.referral_link_et;
      EditText referralLinkEt = ViewBindings.findChildViewById(rootView, id);
      if (referralLinkEt == null) {
        break missingId;
      }

      id = R.id.shareAppButton;
      Button shareAppButton = ViewBindings.findChildViewById(rootView, id);
      if (shareAppButton == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentGetFreeAccessBinding((LinearLayout) rootView, backButton, copyButton,
          getFreeAccessForFriendsTv, referralLinkEt, shareAppButton, topBar);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
