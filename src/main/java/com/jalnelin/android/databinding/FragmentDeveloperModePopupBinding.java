/*
 * Gives typed access to the views of the fragment_developer_mode_popup layout for a developer-mode
 * screen: a back button, a clear button, two linear layouts, a relative top bar and five text
 * views, three of them for Firestore read and write counts. Callers get an instance through one of
 * the static inflate overloads or through bind on an existing view tree. The inflate overloads and
 * bind all end in a ViewDataBinding call with this layout's resource id. Calls that omit a binding
 * component use DataBindingUtil's default component. Each view reference is stored once by the
 * constructor and read through public final fields.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;

public abstract class FragmentDeveloperModePopupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button clearFirestoreDataButton;

  @NonNull
  public final LinearLayout firestoreDataLayout;

  @NonNull
  public final TextView firestoreReadsCountTv;

  @NonNull
  public final TextView firestoreWritesCountTv;

  @NonNull
  public final TextView firestoreWritesLogsCountTv;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView showRateUs;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView trialEligibility;

  /**
   * Protected because the class is abstract, so only a subclass can run it; the component, root
   * view and local field count go unchanged to ViewDataBinding, and each view is then stored in
   * its final field.
   */
  protected FragmentDeveloperModePopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, Button clearFirestoreDataButton, LinearLayout firestoreDataLayout,
      TextView firestoreReadsCountTv, TextView firestoreWritesCountTv,
      TextView firestoreWritesLogsCountTv, LinearLayout optionsLayout, TextView showRateUs,
      RelativeLayout topBar, TextView trialEligibility) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.clearFirestoreDataButton = clearFirestoreDataButton;
    this.firestoreDataLayout = firestoreDataLayout;
    this.firestoreReadsCountTv = firestoreReadsCountTv;
    this.firestoreWritesCountTv = firestoreWritesCountTv;
    this.firestoreWritesLogsCountTv = firestoreWritesLogsCountTv;
    this.optionsLayout = optionsLayout;
    this.showRateUs = showRateUs;
    this.topBar = topBar;
    this.trialEligibility = trialEligibility;
  }

  @NonNull
  public static FragmentDeveloperModePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which passes a null parent and false for attachToRoot,
    // so the inflated tree comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeveloperModePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeveloperModePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type, so no cast is
    // needed here, unlike in bind.
    return ViewDataBinding.<FragmentDeveloperModePopupBinding>inflateInternal(inflater, R.layout.fragment_developer_mode_popup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDeveloperModePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDeveloperModePopupBinding>inflateInternal(inflater, R.layout.fragment_developer_mode_popup, null, false, component);
  }

  public static FragmentDeveloperModePopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeveloperModePopupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding's bind returns the general binding type; the
    // layout id tells it which layout the given view must come from.
    return (FragmentDeveloperModePopupBinding)bind(component, view, R.layout.fragment_developer_mode_popup);
  }
}
