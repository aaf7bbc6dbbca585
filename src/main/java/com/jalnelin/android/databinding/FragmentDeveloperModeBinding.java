/*
 * Declares typed fields for the thirteen views of the fragment_developer_mode layout and the
 * static factories that return a binding for it through the data binding runtime. The constructor
 * stores views already found by a subclass, such as FragmentDeveloperModeBindingImpl. The inflate
 * overloads create the view tree and then the binding, and bind wraps a tree already inflated from
 * this layout. Overloads without a component pass DataBindingUtil's default component.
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

public abstract class FragmentDeveloperModeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button clearFirestoreDataButton;

  /**
   * The layout's root view. The implementation passes bindings[0], the root itself.
   */
  @NonNull
  public final RelativeLayout developerModeFragmentContainer;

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
  public final TextView showAbTestsTv;

  @NonNull
  public final TextView showRateUsTv;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView trialEligibilityTv;

  @NonNull
  public final TextView versionInfoTv;

  /**
   * Arguments arrive in alphabetical field order, not layout order. A subclass must match each
   * position to the right view, since two LinearLayouts, two RelativeLayouts and seven TextViews
   * share types, and a swap would still compile.
   */
  protected FragmentDeveloperModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, Button clearFirestoreDataButton,
      RelativeLayout developerModeFragmentContainer, LinearLayout firestoreDataLayout,
      TextView firestoreReadsCountTv, TextView firestoreWritesCountTv,
      TextView firestoreWritesLogsCountTv, LinearLayout optionsLayout, TextView showAbTestsTv,
      TextView showRateUsTv, RelativeLayout topBar, TextView trialEligibilityTv,
      TextView versionInfoTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.clearFirestoreDataButton = clearFirestoreDataButton;
    this.developerModeFragmentContainer = developerModeFragmentContainer;
    this.firestoreDataLayout = firestoreDataLayout;
    this.firestoreReadsCountTv = firestoreReadsCountTv;
    this.firestoreWritesCountTv = firestoreWritesCountTv;
    this.firestoreWritesLogsCountTv = firestoreWritesLogsCountTv;
    this.optionsLayout = optionsLayout;
    this.showAbTestsTv = showAbTestsTv;
    this.showRateUsTv = showRateUsTv;
    this.topBar = topBar;
    this.trialEligibilityTv = trialEligibilityTv;
    this.versionInfoTv = versionInfoTv;
  }

  @NonNull
  public static FragmentDeveloperModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeveloperModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_developer_mode under root, attaching only when
    // attachToRoot is true, and returns its binding.
    return ViewDataBinding.<FragmentDeveloperModeBinding>inflateInternal(inflater, R.layout.fragment_developer_mode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeveloperModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeveloperModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout_ attributes are ignored and the view stays
    // detached until the caller adds it.
    return ViewDataBinding.<FragmentDeveloperModeBinding>inflateInternal(inflater, R.layout.fragment_developer_mode, null, false, component);
  }

  public static FragmentDeveloperModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeveloperModeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for the root of a fragment_developer_mode tree, because the binding
    // returned is the one for that layout id.
    return (FragmentDeveloperModeBinding)bind(component, view, R.layout.fragment_developer_mode);
  }
}
